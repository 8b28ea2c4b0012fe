// Stand-in for the platform's telecom module: a numbered, captioned board constant (type, manufacturer).
package com.syratec.telecom.interfaces;

public abstract class BoardConstant {

    private final int id;
    private final String caption;

    protected BoardConstant(int id, String caption) {
        this.id = id;
        this.caption = caption;
    }

    public Integer getId() {
        return id;
    }

    public String getCaption() {
        return caption;
    }

    @Override
    public String toString() {
        return caption;
    }
}
