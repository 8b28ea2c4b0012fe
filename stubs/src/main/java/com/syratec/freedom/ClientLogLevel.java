// Stand-in for the platform's Freedom (FDM) client: how much a Freedom client logs (database id, UI name).
package com.syratec.freedom;

import java.util.Arrays;
import java.util.Optional;

public enum ClientLogLevel {
    DISABLED(0, "Disabled"),
    ENABLED(1, "Enabled"),
    TRACE(2, "Trace");

    private final Integer dbId;
    private final String uiName;

    ClientLogLevel(int dbId, String uiName) {
        this.dbId = dbId;
        this.uiName = uiName;
    }

    public Integer getDbId() {
        return dbId;
    }

    public String getUiName() {
        return uiName;
    }

    public static Optional<ClientLogLevel> getByDbId(Integer dbId) {
        return Arrays.stream(values()).filter(level -> level.dbId.equals(dbId)).findFirst();
    }
}
