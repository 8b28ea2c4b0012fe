/*
 * Flattens a load balancer entity into a serializable bean for the search result. As an empty bean
 * built by the no-argument constructor, it also serves as the search criteria.
 */
package com.syratec.sat.loadbalancer;

import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.LoadBalancerLocal;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A Load Balancer in the search result; also the search criteria (a field left empty matches any value).
 */
@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class LoadBalancerSearchItem implements LongIdObject, NamedObject, Serializable {

    private Long id;
    private String name;
    private String version;
    /** a FreedomState db value */
    private String state;
    private Long dataCenterId;
    private String dataCenterName;
    private String host;
    /**
     * The traffic flags are primitive booleans, so unlike the other fields they are never null,
     * and in a new bean they start as false.
     */
    private boolean internalTraffic;
    private String internalHost;
    private Integer internalPort;
    private boolean externalTraffic;
    private String externalHost;
    private Integer externalPort;
    private String apiUrl;
    private String failoverGroup;

    /**
     * Copies every field straight from the entity with no trimming or conversion, so state keeps
     * the raw db value.
     */
    public LoadBalancerSearchItem(LoadBalancerLocal local) {
        this.id = local.getId();
        this.name = local.getName();
        this.version = local.getVersion();
        this.state = local.getState();
        // The data center is read once; when there is none, both its id and its name stay null
        // instead of failing.
        DataCenterLocal dataCenter = local.getDataCenter();
        this.dataCenterId = dataCenter == null ? null : dataCenter.getId();
        this.dataCenterName = dataCenter == null ? null : dataCenter.getName();
        this.host = local.getHost();
        this.internalTraffic = local.getInternalTraffic();
        this.internalHost = local.getInternalHost();
        this.internalPort = local.getInternalPort();
        this.externalTraffic = local.getExternalTraffic();
        this.externalHost = local.getExternalHost();
        this.externalPort = local.getExternalPort();
        this.apiUrl = local.getApiUrl();
        this.failoverGroup = local.getFailoverGroup();
    }
}
