// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the SipProviderGroups entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SipProviderGroupsLocalHome extends EJBLocalHome, QLExecutor {

    SipProviderGroupsLocal create(SipProviderLocal sipProvider, String grp) throws CreateException;

    SipProviderGroupsLocal findByPrimaryKey(Long id) throws FinderException;

    SipProviderGroupsLocal findByGrp(String grp) throws FinderException;
}
