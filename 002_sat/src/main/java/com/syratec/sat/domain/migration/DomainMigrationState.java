/*
 * The states a domain migration can be in, each with the label shown in the UI; for example,
 * INPROGRESS displays as "IN PROGRESS".
 */
package com.syratec.sat.domain.migration;

public enum DomainMigrationState {
    IDLE("IDLE"),
    SCHEDULED("SCHEDULED"),
    INPROGRESS("IN PROGRESS"),
    FORCED("FORCED"),
    NASMIGRATION("NAS MIGRATION"),
    FAILURE("FAILURE"),
    INITIALIZATION("INITIALIZATION"),
    UNKNOWN("UNKNOWN"),
    CANCELING("CANCELING");

    private final String uiName;

    DomainMigrationState(String uiName) {
        this.uiName = uiName;
    }

    public String getUiName() {
        return uiName;
    }

}
