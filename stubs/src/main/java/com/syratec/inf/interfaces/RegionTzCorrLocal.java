// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the RegionTzCorr entity (a region → time zone correction).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface RegionTzCorrLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    String getEntityVersion();

    @Override
    String getName();

    void setName(String name);

    String getDescription();

    void setDescription(String description);

    OlsonTzLocal getTimeZone();

    void setTimeZone(OlsonTzLocal timeZone);
}
