// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the DomainType entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface DomainTypeLocalHome extends EJBLocalHome, QLExecutor {

    DomainTypeLocal create(String name) throws CreateException;

    DomainTypeLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<DomainTypeLocal> findAll() throws FinderException;
}
