// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the DNISInfo entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface DNISInfoLocalHome extends EJBLocalHome, QLExecutor {

    DNISInfoLocal create(DNISLocal dnis, String e164Number) throws CreateException;

    DNISInfoLocal findByPrimaryKey(Long id) throws FinderException;
}
