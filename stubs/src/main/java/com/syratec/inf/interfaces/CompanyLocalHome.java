// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the Company entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface CompanyLocalHome extends EJBLocalHome, QLExecutor {

    CompanyLocal create(String name) throws CreateException;

    CompanyLocal findByPrimaryKey(Long id) throws FinderException;

    CompanyLocal findByName(String name) throws FinderException;

    Collection<CompanyLocal> findAll() throws FinderException;
}
