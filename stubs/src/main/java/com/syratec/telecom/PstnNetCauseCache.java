// Stand-in for the platform's telephony server: the default dial result of a PSTN (Q.850) release cause.
package com.syratec.telecom;

import com.syratec.cc.interfaces.DialResult;

public final class PstnNetCauseCache {

    private PstnNetCauseCache() {
    }

    /** Q.850 cause value to the dial event of the dial result it means. */
    public static int getDefaultDialEventForNetCause(int netCause) {
        final DialResult result;
        switch (netCause) {
            case 16: // normal call clearing
            case 31: // normal, unspecified
                result = DialResult.HANGUP;
                break;
            case 17: // user busy
                result = DialResult.BUSY;
                break;
            case 18: // no user responding
            case 19: // no answer from user
                result = DialResult.NO_ANSWER;
                break;
            case 1: // unallocated number
            case 2: // no route to network
            case 3: // no route to destination
            case 22: // number changed
            case 28: // invalid number format
                result = DialResult.OPERATOR_INTERCEPT;
                break;
            case 21: // call rejected
            case 55: // incoming calls barred
            case 57: // bearer capability not authorized
                result = DialResult.DIAL_BLOCKED;
                break;
            case 34: // no circuit available
            case 38: // network out of order
            case 41: // temporary failure
            case 42: // switching equipment congestion
            case 44: // requested circuit not available
            case 47: // resource unavailable
                result = DialResult.RESOURCE_UNAVAILABLE;
                break;
            case 102: // recovery on timer expiry
                result = DialResult.HARDWARE_TIMEOUT;
                break;
            default:
                result = netCause < 128 ? DialResult.DIAL_ERROR : DialResult.UNKNOWN_ERROR;
        }
        return result.getDialEvent();
    }
}
