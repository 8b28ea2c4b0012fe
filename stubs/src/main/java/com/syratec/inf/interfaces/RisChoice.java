// Stand-in for the platform's EJB module (zion-ejb-sat): which RIS (Verint recorder integration server) of its RIS pair a domain uses.
package com.syratec.inf.interfaces;

import java.util.Optional;

public enum RisChoice {
    PRIMARY((byte) 1, "Primary RIS"),
    SECONDARY((byte) 2, "Secondary RIS");

    private final byte id;
    private final String uiName;

    RisChoice(byte id, String uiName) {
        this.id = id;
        this.uiName = uiName;
    }

    public byte getId() {
        return id;
    }

    public String getUiName() {
        return uiName;
    }

    public static Optional<RisChoice> getById(Byte id) {
        if (id == null) {
            return Optional.empty();
        }
        for (RisChoice choice : values()) {
            if (choice.id == id) {
                return Optional.of(choice);
            }
        }
        return Optional.empty();
    }
}
