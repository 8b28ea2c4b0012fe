// Stand-in for the platform's telecom module (zion-ejb-sat): local home interface of the BoardCfg entity.
package com.syratec.telecom.interfaces;

import com.syratec.inf.ejb.container.Query;
import com.syratec.inf.interfaces.QLExecutor;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface BoardCfgLocalHome extends EJBLocalHome, QLExecutor {

    BoardCfgLocal findByPrimaryKey(Long id) throws FinderException;

    BoardCfgLocal findByName(String name) throws FinderException;

    @Query("SELECT OBJECT(o) FROM BoardCfg AS o WHERE o.host.id = ?1")
    Collection<BoardCfgLocal> findBoardsByHost(Long hostId) throws FinderException;

    @Query("SELECT OBJECT(o) FROM BoardCfg AS o WHERE o.host.id = ?1 AND o.manuf = ?2")
    Collection<BoardCfgLocal> findBoardsByManuf(long hostId, int manuf) throws FinderException;
}
