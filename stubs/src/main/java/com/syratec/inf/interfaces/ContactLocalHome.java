// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the Contact entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ContactLocalHome extends EJBLocalHome, QLExecutor {

    ContactLocal create() throws CreateException;

    ContactLocal findByPrimaryKey(Long id) throws FinderException;
}
