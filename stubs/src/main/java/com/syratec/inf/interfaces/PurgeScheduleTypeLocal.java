// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the PurgeScheduleType entity (a day of the purge schedule; ids are PurgeScheduleType db ids).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface PurgeScheduleTypeLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    @Override
    String getName();

    /** the hours (bit n = hour n) purged on this day unless a domain says otherwise */
    int getDefaultHourFlags();
}
