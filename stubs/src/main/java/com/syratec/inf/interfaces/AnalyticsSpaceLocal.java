// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the AnalyticsSpace entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface AnalyticsSpaceLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getName();
}
