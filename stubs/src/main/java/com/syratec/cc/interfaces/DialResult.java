// Stand-in for the platform's call-centre module: result of a dial attempt, identified by its dial event number (as stored in SIP code / PSTN net cause mappings).
package com.syratec.cc.interfaces;

public enum DialResult {
    CONNECTED(0, true),
    BUSY(1, false),
    NO_ANSWER(2, false),
    NO_DIALTONE(3, false),
    DIAL_ERROR(4, false),
    OPERATOR_INTERCEPT(5, false),
    HARDWARE_TIMEOUT(6, false),
    RESOURCE_UNAVAILABLE(7, false),
    HANGUP(8, false),
    UNKNOWN_ERROR(9, false),
    DIAL_BLOCKED(10, false),
    DO_NOT_CONTACT(11, false);

    private final int dialEvent;
    private final boolean connected;

    DialResult(int dialEvent, boolean connected) {
        this.dialEvent = dialEvent;
        this.connected = connected;
    }

    public int getDialEvent() {
        return dialEvent;
    }

    /** True for the results of an answered call (nothing to map a failure code to). */
    public boolean isConnected() {
        return connected;
    }

    /** The result with this dial event; an event no result has is reported as UNKNOWN_ERROR. */
    public static DialResult getDialResultByDialEvent(int dialEvent) {
        for (DialResult value : values()) {
            if (value.dialEvent == dialEvent) {
                return value;
            }
        }
        return UNKNOWN_ERROR;
    }
}
