// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the TenantFeature entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface TenantFeatureLocalHome extends EJBLocalHome {

    TenantFeatureLocal findByPrimaryKey(Long id) throws FinderException;
}
