// Stand-in for the platform's SIP stack: the direction a ranked SIP entity of a provider serves.
package com.syratec.telecom.jsip;

public enum SipEntityRole {
    INBOUND(0),
    OUTBOUND(1);

    private final int dbRole;

    SipEntityRole(int dbRole) {
        this.dbRole = dbRole;
    }

    public int getDBRole() {
        return dbRole;
    }
}
