// Stand-in for the platform's EJB module (zion-ejb-sat): what the phone → region and postcode → region corrections of the geo datasets have in common.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface IRegionCorrLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    String getEntityVersion();

    /** the phone prefix or postcode */
    @Override
    String getName();

    void setName(String name);

    /** two-letter region (state) code */
    String getRegion();

    void setRegion(String region);

    String getDescription();

    void setDescription(String description);
}
