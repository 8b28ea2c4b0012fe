/*
 * Adapts a partition to RTCPXRConfigDAO. The partition stores the config as an id, which
 * getRTCPXRConfig turns back into an RTCPXRConfig through getById. The period passes through
 * unchanged, and the parent level is the partition's provider.
 */
package com.syratec.sat.stationgroup;

import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.RTCPXRConfig;
import com.syratec.sat.RTCPXRConfigDAO;
import com.syratec.sat.partition.ProviderRTCPXRConfigDAO;

public class PartitionRTCPXRConfigDAO implements RTCPXRConfigDAO {

    private PartitionLocal partition;

    public PartitionRTCPXRConfigDAO(PartitionLocal partition) {
        this.partition = partition;
    }

    @Override
    public RTCPXRConfig getRTCPXRConfig() {
        return RTCPXRConfig.getById(partition.getRTCPXRConfig());
    }

    @Override
    public void setRTCPXRConfig(RTCPXRConfig config) {
        partition.setRTCPXRConfig(config.getId());
    }

    @Override
    public Integer getRTCPXRPeriod() {
        return partition.getRTCPXRPeriod();
    }

    @Override
    public void setRTCPXRPeriod(Integer period) {
        partition.setRTCPXRPeriod(period);
    }

    @Override
    public RTCPXRConfigDAO getParent() {
        // A new provider DAO is built on each call, so nothing is cached between calls.
        return new ProviderRTCPXRConfigDAO(partition.getProvider());
    }
}
