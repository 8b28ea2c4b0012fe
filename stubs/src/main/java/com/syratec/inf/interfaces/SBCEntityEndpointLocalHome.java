// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the SBCEntityEndpoint entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SBCEntityEndpointLocalHome extends EJBLocalHome, QLExecutor {

    SBCEntityEndpointLocal create(String name, String address, int type, String description, SBCEntityLocal SBCEntity) throws CreateException;

    SBCEntityEndpointLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM SBCEntityEndpoint AS o WHERE o.SBCEntity.id = ?1 AND o.name = ?2")
    SBCEntityEndpointLocal findByNameAndSbcId(Long sbcId, String name) throws FinderException;
}
