// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the per-tenant DomainBlacklistedPassword entity (the passwords a domain forbids).
package com.syratec.cc.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface DomainBlacklistedPasswordLocalHome extends EJBLocalHome {

    DomainBlacklistedPasswordLocal findByPrimaryKey(Long id) throws FinderException;

    /** the domain's own blacklist (DomainPasswordBlacklist checks it beside the global one) */
    Collection<DomainBlacklistedPasswordLocal> findByDomainId(Long domainId) throws FinderException;
}
