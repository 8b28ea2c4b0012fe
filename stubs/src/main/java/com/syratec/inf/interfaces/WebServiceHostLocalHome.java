// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the WebServiceHost entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface WebServiceHostLocalHome extends EJBLocalHome, QLExecutor {

    WebServiceHostLocal create(int serviceType, String version, String path) throws CreateException;

    WebServiceHostLocal findByPrimaryKey(Long id) throws FinderException;
}
