// Stand-in for the platform's audit library (com.syratec.logging.flags): one named bit of a flags column.
package com.syratec.logging.flags;

import java.io.Serializable;

public class FlagInfo<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final T flagId;
    private final String flagName;

    public FlagInfo(T flagId, String flagName) {
        this.flagId = flagId;
        this.flagName = flagName;
    }

    /** The bit's index. */
    public T getFlagId() {
        return flagId;
    }

    public String getFlagName() {
        return flagName;
    }

    @Override
    public String toString() {
        return flagId + ":" + flagName;
    }
}
