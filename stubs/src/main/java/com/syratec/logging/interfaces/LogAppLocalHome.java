// Stand-in for the platform's audit log module (zion-ejb-sat): local home interface of the LogApp entity.
package com.syratec.logging.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface LogAppLocalHome extends EJBLocalHome {

    LogAppLocal create(String metaName, String name) throws CreateException;

    LogAppLocal findByMetaName(String metaName) throws FinderException;
}
