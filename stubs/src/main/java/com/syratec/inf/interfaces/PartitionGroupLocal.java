// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the PartitionGroup entity (a group of accounts of one provider).
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.MappedBy;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface PartitionGroupLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    String getEntityVersion();

    @Override
    String getName();

    void setName(String name);

    ProviderLocal getProvider();

    @MappedBy("partitionGroup")
    Collection<PartitionLocal> getPartitions();

    void setPartitions(Collection<PartitionLocal> partitions);
}
