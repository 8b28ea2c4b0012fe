/*
 * Adapts a data center's boolean RTCPXR flag and period to the three-state RTCPXRConfigDAO
 * contract. Data centers form the root of the config chain, so they cannot inherit.
 */
package com.syratec.sat.provider;

import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.sat.RTCPXRConfig;
import com.syratec.sat.RTCPXRConfigDAO;

public class DataCenterRTCPXRConfigDAO implements RTCPXRConfigDAO {
    static final String MSG_CONFIG_CANT_BE_INHERITED =
            "RTCPXR config for Data Center can't be INHERITED. Only ENABLED or DISABLED values are allowed";
    private DataCenterLocal dataCenter;
 
    public DataCenterRTCPXRConfigDAO(DataCenterLocal dataCenter) {
        this.dataCenter = dataCenter;
    }

    @Override
    public RTCPXRConfig getRTCPXRConfig() {
        // true maps to ENABLED and false to DISABLED, so this getter never returns INHERITED.
        return dataCenter.getRTCPXRConfig() ? RTCPXRConfig.ENABLED : RTCPXRConfig.DISABLED;
    }

    @Override
    public void setRTCPXRConfig(RTCPXRConfig config) {
        // INHERITED is rejected with an exception. Any other value stores config == ENABLED, so
        // DISABLED stores false, and so does a null argument.
        if (config == RTCPXRConfig.INHERITED) {
            throw new IllegalArgumentException(MSG_CONFIG_CANT_BE_INHERITED);
        }
        dataCenter.setRTCPXRConfig(config == RTCPXRConfig.ENABLED);
    }

    @Override
    public Integer getRTCPXRPeriod() {
        return dataCenter.getRTCPXRPeriod();
    }

    @Override
    public void setRTCPXRPeriod(Integer period) {
        dataCenter.setRTCPXRPeriod(period);
    }

    /**
     * A null parent means no higher level exists to inherit from.
     */
    @Override
    public RTCPXRConfigDAO getParent() {
        return null;
    }

}
