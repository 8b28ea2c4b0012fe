// Stand-in for the platform's storage module: the kinds of NAS (database id).
package com.syratec.storage;

public enum NasType {
    FTP(0),
    AMAZON(1),
    GCS(2);

    private final int id;

    NasType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static NasType of(int id) {
        for (NasType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown NAS type " + id);
    }
}
