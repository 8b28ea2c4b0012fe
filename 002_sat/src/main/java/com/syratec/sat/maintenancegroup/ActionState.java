/*
 * Lists the four states an action passes through, each paired with a display text and an icon path
 * for the UI. The performer sets QUEUED, then EXECUTING, then SUCCESS or FAILED.
 */
package com.syratec.sat.maintenancegroup;

/**
 * The current state of action performed on maintenance group.
 *
 */
public enum ActionState {
    QUEUED("Queued", "/img/indicator.gif"),
    EXECUTING("Executing", "/img/indicator.gif"),
    SUCCESS("Request successfully sent to Core Host", "/img/success.gif"),
    FAILED("Failed", "/img/error16.gif");

    private final String uiName;
    private final String icon;

    private ActionState(final String uiName, final String icon) {
        this.uiName = uiName;
        this.icon = icon;
    }

    public String getUiName() {
        return uiName;
    }

    public String getIcon() {
        return icon;
    }
}
