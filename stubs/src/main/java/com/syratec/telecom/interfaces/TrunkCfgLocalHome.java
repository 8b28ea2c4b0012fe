// Stand-in for the platform's telecom module (zion-ejb-sat): local home interface of the TrunkCfg entity.
package com.syratec.telecom.interfaces;

import com.syratec.inf.ejb.container.Query;
import com.syratec.inf.interfaces.QLExecutor;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface TrunkCfgLocalHome extends EJBLocalHome, QLExecutor {

    TrunkCfgLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM TrunkCfg AS o WHERE o.board.name = ?1 AND o.trunkId = ?2")
    TrunkCfgLocal findByAudioCodesTrunk(String boardName, int trunkId) throws FinderException;
}
