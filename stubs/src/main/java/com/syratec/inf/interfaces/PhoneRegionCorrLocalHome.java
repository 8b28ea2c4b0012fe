// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the PhoneRegionCorr entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface PhoneRegionCorrLocalHome extends EJBLocalHome, QLExecutor {

    PhoneRegionCorrLocal create(String name, String region) throws CreateException;

    PhoneRegionCorrLocal findByPrimaryKey(Long id) throws FinderException;

    PhoneRegionCorrLocal findByName(String name) throws FinderException;
}
