// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the SBCEntityTrunkGroup entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SBCEntityTrunkGroupLocalHome extends EJBLocalHome, QLExecutor {

    SBCEntityTrunkGroupLocal create(String name, String recorderAddress, int recorderPort, Integer recorderTransport, SBCEntityLocal SBCEntity) throws CreateException;

    SBCEntityTrunkGroupLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM SBCEntityTrunkGroup AS o WHERE o.SBCEntity.id = ?1 AND o.name = ?2")
    SBCEntityTrunkGroupLocal findByNameAndSbcId(Long sbcId, String name) throws FinderException;
}
