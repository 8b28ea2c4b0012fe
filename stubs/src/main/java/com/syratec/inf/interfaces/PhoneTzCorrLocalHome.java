// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the PhoneTzCorr entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface PhoneTzCorrLocalHome extends EJBLocalHome, QLExecutor {

    PhoneTzCorrLocal create(String name, OlsonTzLocal timeZone) throws CreateException;

    PhoneTzCorrLocal findByPrimaryKey(Long id) throws FinderException;

    PhoneTzCorrLocal findByName(String name) throws FinderException;
}
