// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the TestANI entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface TestANILocalHome extends EJBLocalHome, QLExecutor {

    TestANILocal create(String ani) throws CreateException;

    TestANILocal findByPrimaryKey(Long id) throws FinderException;

    TestANILocal findByAni(String ani) throws FinderException;
}
