package com.syratec.sat;

import java.util.stream.Stream;

/**
 * Special permissions of a SAT user, beside the target/action permissions;
 * stored by id (the primary key of the special-permission row).
 */
public enum SATSpecialPermission {

    CAN_USE_SAT_UI(1L, "Can use SAT UI"),

    CAN_USE_VCC_ADMIN_REST_API(2L, "Can use VCC Admin REST API"),

    CAN_USE_SAT_REST_API(3L, "Can use SAT REST API");

    private final long id;
    private final String uiName;

    SATSpecialPermission(long id, String uiName) {
        this.id = id;
        this.uiName = uiName;
    }

    public long getId() {
        return id;
    }

    public String getUiName() {
        return uiName;
    }

    /**
     * @return the special permission with the DB id, or null for an unknown id
     */
    public static SATSpecialPermission getByDbId(Long id) {
        return id == null ? null : Stream.of(values()).filter(p -> p.id == id).findFirst().orElse(null);
    }
}
