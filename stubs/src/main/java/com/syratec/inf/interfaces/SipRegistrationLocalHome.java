// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the SipRegistration entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SipRegistrationLocalHome extends EJBLocalHome, QLExecutor {

    SipRegistrationLocal create(String name, String AOR, String primaryContact) throws CreateException;

    SipRegistrationLocal findByPrimaryKey(Long id) throws FinderException;
}
