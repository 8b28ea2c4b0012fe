// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the PostcodeTzCorr entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface PostcodeTzCorrLocalHome extends EJBLocalHome, QLExecutor {

    PostcodeTzCorrLocal create(String name, OlsonTzLocal timeZone) throws CreateException;

    PostcodeTzCorrLocal findByPrimaryKey(Long id) throws FinderException;

    PostcodeTzCorrLocal findByName(String name) throws FinderException;
}
