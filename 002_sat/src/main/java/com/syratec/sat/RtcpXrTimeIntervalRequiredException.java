/*
 * Validation error raised when RTCPXR is ENABLED but no time interval is given.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;

public class RtcpXrTimeIntervalRequiredException extends KnownException {
    static final String MSG_PERIOD_CANT_BE_EMPTY = "Time Interval is required if RTCPXR config is ENABLED";

    public RtcpXrTimeIntervalRequiredException() {
        super(MSG_PERIOD_CANT_BE_EMPTY);
    }
}
