// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the DomainRetentionPeriod entity (a domain's retention period of a kind of data;
// com.syratec.inf.cleanup.DomainRetentionPeriodUtils reads and writes its rows).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface DomainRetentionPeriodLocal extends EJBLocalObject, IdObject<Long> {

    Long getId();

    DomainLocal getDomain();

    DataRetentionTypeLocal getDataRetentionType();

    Integer getRetentionPeriodDays();
}
