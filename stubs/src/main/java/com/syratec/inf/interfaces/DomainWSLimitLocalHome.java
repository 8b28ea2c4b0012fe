// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the DomainWSLimit entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;
import com.syratec.util.JndiUtils;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

public interface DomainWSLimitLocalHome extends EJBLocalHome, QLExecutor {

    /** name of the limit record that says whether a domain may use the web services (value 1: allowed) */
    String WS_ACCESS_LIMIT_NAME = "access.allowed"; // WsLimitSearcher leaves it out of the limits it lists

    DomainWSLimitLocal create(DomainLocal domain, String name, int value) throws CreateException;

    /** A limit of the domain {@code domainId}, or a global limit when it is null. */
    default DomainWSLimitLocal create(Long domainId, String name, int value) throws CreateException {
        try {
            DomainLocal domain = domainId == null ? null
                    : JndiUtils.home(DomainLocalHome.class).findByPrimaryKey(domainId);
            return create(domain, name, value);
        } catch (FinderException e) {
            throw new CreateException("No domain " + domainId + ": " + e.getMessage());
        }
    }

    DomainWSLimitLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM DomainWSLimit AS o WHERE o.domain.id = ?1 AND o.name = ?2")
    DomainWSLimitLocal findByDomainAndName(Long domainId, String name) throws FinderException;

    @Query("SELECT OBJECT(o) FROM DomainWSLimit AS o WHERE o.domain IS NULL AND o.name = ?1")
    DomainWSLimitLocal findGlobalLimit(String name) throws FinderException;

    /** the limit {@code name} of the domain, or the global one when {@code domainId} is null */
    default DomainWSLimitLocal find(Long domainId, String name) throws FinderException {
        return domainId == null ? findGlobalLimit(name) : findByDomainAndName(domainId, name);
    }

    @Query("SELECT OBJECT(o) FROM DomainWSLimit AS o WHERE o.domain IS NULL")
    Collection<DomainWSLimitLocal> findAllGlobal() throws FinderException;

    /** whether the domain may use the web services (its WS_ACCESS_LIMIT_NAME record) */
    default boolean isWsAccessAllowed(Long domainId) {
        try {
            return find(domainId, WS_ACCESS_LIMIT_NAME).getValue() != 0;
        } catch (ObjectNotFoundException e) {
            return false;
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }

    default void setWsAccessAllowed(Long domainId, boolean allowed) {
        try {
            try {
                find(domainId, WS_ACCESS_LIMIT_NAME).setValue(allowed ? 1 : 0);
            } catch (ObjectNotFoundException e) {
                create(domainId, WS_ACCESS_LIMIT_NAME, allowed ? 1 : 0);
            }
        } catch (FinderException | CreateException e) {
            throw new EJBException(e);
        }
    }
}
