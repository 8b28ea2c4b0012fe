// Stand-in for the platform's SIP stack: the dial result a final SIP response status means.
package com.syratec.telecom.jsip.impl;

import com.syratec.cc.interfaces.DialResult;

public final class JSipImpl {

    private JSipImpl() {
    }

    /** SIP status code (RFC 3261) to the dial event of the dial result it means. */
    public static int statusCodeToDialEvent(int statusCode) {
        final DialResult result;
        switch (statusCode) {
            case 486: // busy here
            case 600: // busy everywhere
                result = DialResult.BUSY;
                break;
            case 408: // request timeout
            case 480: // temporarily unavailable
            case 487: // request terminated
                result = DialResult.NO_ANSWER;
                break;
            case 404: // not found
            case 410: // gone
            case 484: // address incomplete
            case 604: // does not exist anywhere
                result = DialResult.OPERATOR_INTERCEPT;
                break;
            case 403: // forbidden
            case 603: // decline
                result = DialResult.DIAL_BLOCKED;
                break;
            case 500: // server internal error
            case 502: // bad gateway
            case 503: // service unavailable
            case 504: // server timeout
                result = DialResult.RESOURCE_UNAVAILABLE;
                break;
            default:
                result = statusCode >= 300 && statusCode < 700 ? DialResult.DIAL_ERROR : DialResult.UNKNOWN_ERROR;
        }
        return result.getDialEvent();
    }
}
