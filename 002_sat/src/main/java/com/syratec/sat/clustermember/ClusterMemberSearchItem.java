/*
 * Flattens a cluster member entity into a serializable row of the member search: plain fields are
 * copied, and the cluster and data center are reduced to their ids and names, so the row holds
 * only values.
 */
package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.FreedomState;
import com.syratec.sat.LongIdObject;
import com.syratec.sat.freedom.FreedomUtils;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang.StringUtils;

/**
 * A cluster member in the search result.
 */
@AutoCoverage
@Getter
@ToString
public class ClusterMemberSearchItem implements NamedObject, LongIdObject, Serializable {

    /**
     * Only the id has a setter; every other field is set once by the entity constructor.
     */
    @Setter
    private Long id;
    private String name;
    private String host;
    private String externalHost;
    private Integer port;
    /** the state's UI name */
    private String state;
    private Long clusterId;
    private String clusterName;
    private Long dataCenterId;
    private String dataCenterName;
    private String farmName;

    public ClusterMemberSearchItem() {
    }

    public ClusterMemberSearchItem(ClusterMemberLocal local) {
        this.id = local.getId();
        this.name = local.getName();
        this.host = local.getHost();
        this.externalHost = local.getExternalHost();
        this.port = local.getPort();
        this.state = FreedomState.getUiNameByDbValue(local.getState());
        ClusterLocal cluster = local.getCluster();
        // A member without a cluster gets a null cluster id, cluster name and farm name; a missing
        // data center is handled the same way.
        this.clusterId = cluster == null ? null : cluster.getId();
        this.clusterName = cluster == null ? null : cluster.getName();
        this.dataCenterId = local.getDataCenter() == null ? null : local.getDataCenter().getId();
        this.dataCenterName = local.getDataCenter() == null ? null : local.getDataCenter().getName();
        // StringUtils.abbreviate cuts a list longer than 40 characters to its first 37 plus "...",
        // so a 50-character list shows as 40 characters.
        this.farmName = cluster == null ? null : StringUtils.abbreviate(FreedomUtils.getFarmsNames(cluster.getFarms()), 40);
    }
}
