// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the DomainPurgeSchedule entity (the hours of a day type a domain's data is purged at).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface DomainPurgeScheduleLocal extends EJBLocalObject, IdObject<Long> {

    Long getId();

    DomainLocal getDomain();

    PurgeScheduleTypeLocal getPurgeScheduleType();

    /** bit n: purge at hour n */
    int getHourFlags();

    void setHourFlags(int hourFlags);
}
