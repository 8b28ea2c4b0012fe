/*
 * Immutable, serializable pair of an adapter name and its status text. toString joins the two with
 * a colon, for example "adapter:status".
 */
package com.syratec.sat.domain.wfm;

import java.io.Serializable;

public class VerintWfoStatusItem implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    private final String adapter;
    private final String status;

    public VerintWfoStatusItem(String adapter, String status) {
        this.adapter = adapter;
        this.status = status;
    }

    public String getAdapter() {
        return adapter;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return adapter + ":" + status;
    }
    
}
