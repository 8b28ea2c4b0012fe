// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the TenantFeature entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface TenantFeatureLocal extends EJBLocalObject {

    Long getId();
}
