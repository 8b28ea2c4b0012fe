package com.syratec.sat;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Serializable pair of an RTCPXR setting and its period in seconds, with inclusive bounds for the
 * period.
 */
@Data
@AutoCoverage
@AllArgsConstructor
public class RTCPXRConfigItem implements Serializable {
    public static final long MIN_PERIOD_SEC = 60L;
    public static final long MAX_PERIOD_SEC = 300L;

    private RTCPXRConfig config;
    private Integer period;
}
