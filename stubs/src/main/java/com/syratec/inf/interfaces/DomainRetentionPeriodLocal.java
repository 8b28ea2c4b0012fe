// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the DomainRetentionPeriod entity (a domain's retention period of a kind of data).
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Column;

import javax.ejb.EJBLocalObject;

/** A row of table domain_retention_period, which the data cleanup module (DomainRetentionPeriodUtils) reads and writes. */
public interface DomainRetentionPeriodLocal extends EJBLocalObject, IdObject<Long> {

    Long getId();

    @Column("domain_fk")
    Long getDomainId();

    @Column("data_retention_type_fk")
    Long getDataRetentionTypeId();

    Integer getRetentionPeriodDays();
}
