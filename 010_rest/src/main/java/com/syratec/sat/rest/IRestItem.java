package com.syratec.sat.rest;

/**
 * Each REST item should implement it
 * @param <TKey> What is the key type
 */
public interface IRestItem<TKey> {
    TKey getId();
    
    /**
     * Sets the key whose type is given by TKey.
     */
    void setId(TKey id);
}
