// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the Farm entity (a farm of Freedom, VoIP front-end or text servers; its clusters in farm_cluster).
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.JoinTable;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface FarmLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    @Override
    String getName();

    /** {@link FarmType#getDbValue()} */
    int getType();

    /** a FreedomState db value */
    String getState();

    @JoinTable(value = "farm_cluster", column = "farm_fk", inverseColumn = "cluster_fk")
    Collection<ClusterLocal> getClusters();
}
