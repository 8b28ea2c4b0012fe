/*
 * Lists the stages of a redeploy task, each with a display label; QUEUED, CONNECTING and EXECUTING
 * count as in progress, while SUCCESS and FAIL are final.
 */
package com.syratec.sat.domain;

public enum RedeployTaskState {
    QUEUED("Queued", true),
    CONNECTING("Connecting to host", true),
    EXECUTING("Executing", true),
    SUCCESS("Done", false),
    FAIL("Failed", false);

    private final String uiName;
    private final boolean inProgress;

    RedeployTaskState(String uiName, boolean inProgress) {
        this.uiName = uiName;
        this.inProgress = inProgress;
    }

    public String getUiName() {
        return uiName;
    }

    public boolean isInProgress() {
        return inProgress;
    }

}
