/*
 * Carries the cluster search filters as boxed, nullable fields so that any of them can stay unset;
 * Lombok generates the getters, setters and toString, and the class is Serializable.
 */
package com.syratec.sat.cluster;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Criteria of the cluster search; a field left empty matches any value.
 */
@AutoCoverage
@Getter
@Setter
@ToString
public class ClusterSearchCriteria implements Serializable {

    private Long id;
    private String clusterName;
    private Long clusterRoleId;
    private String version;
    private String routeKey;
    private String virtualHost;
    private String virtualIp;
    private Integer port;
    private String state;
    private Long regionId;
    /**
     * Matched as the enum constant, not as text.
     */
    private LoadBalancerSyncState syncState;
    private Long loadBalancerId;
    private String farmName;
}
