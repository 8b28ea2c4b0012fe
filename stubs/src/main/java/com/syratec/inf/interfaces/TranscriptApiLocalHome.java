// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the TranscriptApi entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface TranscriptApiLocalHome extends EJBLocalHome, QLExecutor {

    TranscriptApiLocal create(VerintEnvLocal verintEnv, String url, String note) throws CreateException;

    TranscriptApiLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM TranscriptApi AS o WHERE o.url = ?1 AND o.verintEnv.id = ?2")
    TranscriptApiLocal findByUrlVerintId(String url, Long verintEnvId) throws FinderException;

    @Query("SELECT OBJECT(o) FROM TranscriptApi AS o WHERE o.verintEnv.id = ?1")
    Collection<TranscriptApiLocal> findByVerintId(Long verintEnvId) throws FinderException;
}
