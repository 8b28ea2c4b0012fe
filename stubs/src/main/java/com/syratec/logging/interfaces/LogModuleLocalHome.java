// Stand-in for the platform's audit log module (zion-ejb-sat): local home interface of the LogModule entity.
package com.syratec.logging.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface LogModuleLocalHome extends EJBLocalHome {

    LogModuleLocal create(String metaName, String name) throws CreateException;

    LogModuleLocal findByMetaName(String metaName) throws FinderException;
}
