package com.syratec.sat.clustermember;

import com.syratec.sat.cluster.LoadBalancerSyncState;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Criteria of the cluster member search; a field left empty matches any value.
 */
@AutoCoverage
@Getter
@Setter
@ToString
public class ClusterMemberSearchCriteria implements Serializable {

    private Long id;
    private String name;
    private String host;
    private Integer port;
    private String state;
    private Long clusterId;
    private Long dataCenterId;
    private LoadBalancerSyncState syncState;
    private String farmName;
}
