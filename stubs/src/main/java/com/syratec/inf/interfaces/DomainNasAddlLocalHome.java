// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the DomainNasAddl entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface DomainNasAddlLocalHome extends EJBLocalHome, QLExecutor {

    DomainNasAddlLocal create() throws CreateException;

    DomainNasAddlLocal findByPrimaryKey(Long id) throws FinderException;

    DomainNasAddlLocal findByDomainIdAndNasId(Long domainId, Long nasId) throws FinderException;
}
