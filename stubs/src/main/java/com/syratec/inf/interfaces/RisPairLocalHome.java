// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the RisPair entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface RisPairLocalHome extends EJBLocalHome, QLExecutor {

    RisPairLocal create(VerintEnvLocal verintEnv, String primaryUrl, boolean securePrimaryUrl,
                        Integer primarySipRecTransport, String otgId) throws CreateException;

    RisPairLocal findByPrimaryKey(Long id) throws FinderException;

    /** the pair one of whose RIS has this URL */
    @Query("SELECT OBJECT(o) FROM RisPair AS o WHERE o.primaryUrl = ?1 OR o.secondaryUrl = ?1")
    RisPairLocal findByUrl(String url) throws FinderException;

    @Query("SELECT OBJECT(o) FROM RisPair AS o WHERE o.verintEnv.id = ?1")
    Collection<RisPairLocal> findByVerintId(Long verintEnvId) throws FinderException;

    @Query("SELECT OBJECT(o) FROM RisPair AS o WHERE o.otgId = ?1 AND o.verintEnv.id = ?2")
    RisPairLocal findByOtgIdVerintId(String otgId, Long verintEnvId) throws FinderException;
}
