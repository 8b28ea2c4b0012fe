// Stand-in for the platform's audit log module (zion-ejb-sat): local home interface of the LogAction entity.
package com.syratec.logging.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface LogActionLocalHome extends EJBLocalHome {

    LogActionLocal create(String metaName, String name, LogModuleLocal module) throws CreateException;

    LogActionLocal findByMetaName(String metaName) throws FinderException;
}
