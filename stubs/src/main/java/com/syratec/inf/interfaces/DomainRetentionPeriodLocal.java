// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the DomainRetentionPeriod entity (a domain's retention period of a kind of data).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface DomainRetentionPeriodLocal extends EJBLocalObject, IdObject<Long> {

    Long getId();
}
