// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the OlsonTz entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface OlsonTzLocalHome extends EJBLocalHome, QLExecutor {

    OlsonTzLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<OlsonTzLocal> findAll() throws FinderException;
}
