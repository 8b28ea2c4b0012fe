package com.syratec.sat.voip;

import lombok.Data;

@Data
public final class VoipClustersSet {

    /**
     * The name of the region cluster set is configured for.
     */
    private String regionName;
    private String freeSwitchVirtualHost;
    private String fronEndVirtualHost;
    private String backendVirtualHost;
    /**
     * Outbound proxy
     */
    private String outboundProxy;
    /**
     * Registrar for station
     */
    private String stationRegistrar;
}
