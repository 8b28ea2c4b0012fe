// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the Company entity (owner of partitions).
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.MappedBy;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface CompanyLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    @MappedBy("company")
    Collection<CompanyPropertyLocal> getCompanyProperties();

    @MappedBy("company")
    Collection<PartitionLocal> getPartitions();
}
