/*
 * Access to an object's stored RTCPXR setting and period, plus the parent it can inherit from.
 */
package com.syratec.sat;

public interface RTCPXRConfigDAO {
    RTCPXRConfig getRTCPXRConfig();
    void setRTCPXRConfig(RTCPXRConfig config);
    Integer getRTCPXRPeriod();
    void setRTCPXRPeriod(Integer period);
    RTCPXRConfigDAO getParent();
}
