// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the Carrier entity.
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.QLExecutor;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface CarrierLocalHome extends EJBLocalHome, QLExecutor {

    CarrierLocal create(String name) throws CreateException;

    CarrierLocal findByPrimaryKey(Long id) throws FinderException;

    CarrierLocal findByName(String name) throws FinderException;

    Collection<CarrierLocal> findAll() throws FinderException;
}
