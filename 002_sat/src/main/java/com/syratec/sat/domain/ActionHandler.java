package com.syratec.sat.domain;

/**
 * Advanced version of {@link  com.syratec.sat.action.ActionHandler}
 * which also provides a domain state listener.
 */
public interface ActionHandler extends com.syratec.sat.action.ActionHandler {

    /**
     * Returns domain state listener.
     */
    DomainStateListener getDomainStateListener();

}
