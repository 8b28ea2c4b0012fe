// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the SipProviderAliases entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SipProviderAliasesLocalHome extends EJBLocalHome, QLExecutor {

    SipProviderAliasesLocal create(String host, SipProviderLocal sipProvider) throws CreateException;

    SipProviderAliasesLocal findByPrimaryKey(Long id) throws FinderException;

    SipProviderAliasesLocal findByHost(String host) throws FinderException;
}
