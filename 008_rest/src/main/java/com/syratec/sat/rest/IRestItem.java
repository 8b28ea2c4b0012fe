package com.syratec.sat.rest;

/**
 * REST item identified by a string id.
 */
public interface IRestItem {
    /**
     * The id is text here. ChildRestCRUD converts ids taken from the URI to TCRUDKey.
     */
    String getId();
    void setId(String id);
}
