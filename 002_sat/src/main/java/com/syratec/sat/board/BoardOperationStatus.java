/*
 * Steps of a board operation in order; the first three are in progress, while SUCCESS ("Sent to
 * host") and FAIL are final.
 */
package com.syratec.sat.board;

public enum BoardOperationStatus {

    QUEUED("Queued", true),
    CONNECTING("Connecting to host", true),
    EXECUTING("Executing", true),
    SUCCESS("Sent to host", false),
    FAIL("Failed", false);

    public String getUiName() {
        return uiName;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    private BoardOperationStatus(String uiName, boolean inProgress) {
        this.uiName = uiName;
        this.inProgress = inProgress;
    }
    private final String uiName;
    private final boolean inProgress;
}
