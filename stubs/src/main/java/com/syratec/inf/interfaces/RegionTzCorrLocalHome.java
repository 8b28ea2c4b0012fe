// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the RegionTzCorr entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface RegionTzCorrLocalHome extends EJBLocalHome, QLExecutor {

    RegionTzCorrLocal create(String name, OlsonTzLocal timeZone) throws CreateException;

    RegionTzCorrLocal findByPrimaryKey(Long id) throws FinderException;

    RegionTzCorrLocal findByName(String name) throws FinderException;
}
