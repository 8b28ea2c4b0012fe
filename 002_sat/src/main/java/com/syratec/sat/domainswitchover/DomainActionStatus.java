/*
 * Lifecycle states of a domain action with their UI labels. SEND_REQUEST and WAIT_REPLY report
 * isInProgress true, while SUCCESS and FAIL report false.
 */
package com.syratec.sat.domainswitchover;

public enum DomainActionStatus {
    SEND_REQUEST("Sending Request", true),
    WAIT_REPLY("Waiting for Reply", true),
    SUCCESS("Action Accepted", false),
    FAIL("Failed", false);

    private final String uiName;
    private final boolean inProgress;

    DomainActionStatus(String uiName, boolean isInProgress) {
        this.uiName = uiName;
        this.inProgress = isInProgress;
    }

    public String getUiName() {
        return uiName;
    }

    public boolean isInProgress() {
        return inProgress;
    }

}
