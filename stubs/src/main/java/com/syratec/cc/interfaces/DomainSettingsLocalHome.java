// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the per-tenant DomainSettings entity.
package com.syratec.cc.interfaces;

import com.syratec.inf.ejb.container.Query;
import com.syratec.inf.interfaces.QLExecutor;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

public interface DomainSettingsLocalHome extends EJBLocalHome, QLExecutor {

    DomainSettingsLocal create(Long domainId) throws CreateException;

    @Query("SELECT OBJECT(o) FROM DomainSettings AS o WHERE o.domainId = ?1")
    DomainSettingsLocal findSettingsOfDomain(Long domainId) throws FinderException;

    /** the domain's settings; a domain that has none yet gets them (the platform makes them with the domain) */
    default DomainSettingsLocal findByDomainId(Long domainId) throws FinderException {
        try {
            return findSettingsOfDomain(domainId);
        } catch (ObjectNotFoundException e) {
            try {
                return create(domainId);
            } catch (CreateException ce) {
                throw new FinderException("Can't make the settings of domain " + domainId + ": " + ce.getMessage());
            }
        }
    }
}
