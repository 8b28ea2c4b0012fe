// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the CarrierGroup entity.
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.QLExecutor;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface CarrierGroupLocalHome extends EJBLocalHome, QLExecutor {

    CarrierGroupLocal create(String name) throws CreateException;

    CarrierGroupLocal findByPrimaryKey(Long id) throws FinderException;

    CarrierGroupLocal findByName(String name) throws FinderException;

    Collection<CarrierGroupLocal> findAll() throws FinderException;
}
