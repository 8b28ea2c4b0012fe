// Stand-in for the platform's call-centre module: state of a domain's / user's migration to the Phoenix (new UI) stack, stored as a byte.
package com.syratec.cc.interfaces.phoenix;

public enum PhoenixMigrationState {
    NOT_MIGRATED((byte) 0),
    MIGRATION_IN_PROGRESS((byte) 1),
    MIGRATED((byte) 2);

    private final byte state;

    PhoenixMigrationState(byte state) {
        this.state = state;
    }

    public byte getState() {
        return state;
    }

    public static PhoenixMigrationState getByState(byte state) {
        for (PhoenixMigrationState value : values()) {
            if (value.state == state) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown Phoenix migration state: " + state);
    }
}
