// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the PostcodeRegionCorr entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface PostcodeRegionCorrLocalHome extends EJBLocalHome, QLExecutor {

    PostcodeRegionCorrLocal create(String name, String region) throws CreateException;

    PostcodeRegionCorrLocal findByPrimaryKey(Long id) throws FinderException;

    PostcodeRegionCorrLocal findByName(String name) throws FinderException;
}
