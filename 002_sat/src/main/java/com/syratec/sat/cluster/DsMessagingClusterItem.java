/*
 * Serializable copy of a cluster's messaging settings, filled from a ClusterLocal or left at
 * defaults, with accessors, equals and hashCode supplied by Lombok's @Data.
 */
package com.syratec.sat.cluster;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.DsMessagingClusterType;

import java.io.Serializable;

import lombok.Data;

@Data
public class DsMessagingClusterItem implements Serializable {
    
    private String schemaRegistryUrl;
    /**
     * Kafka stays the default only for the no-argument constructor.
     */
    private DsMessagingClusterType clusterType = DsMessagingClusterType.KAFKA;

    public DsMessagingClusterItem() {
    }

    public DsMessagingClusterItem(ClusterLocal cluster) {
        schemaRegistryUrl = cluster.getDsMessagingSchemaRegistryUrl();
        clusterType = cluster.getDsMessagingClusterType();
    }
}
