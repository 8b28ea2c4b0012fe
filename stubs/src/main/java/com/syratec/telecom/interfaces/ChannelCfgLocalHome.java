// Stand-in for the platform's telecom module (zion-ejb-sat): local home interface of the ChannelCfg entity.
package com.syratec.telecom.interfaces;

import com.syratec.inf.ejb.container.Query;
import com.syratec.inf.interfaces.QLExecutor;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ChannelCfgLocalHome extends EJBLocalHome, QLExecutor {

    ChannelCfgLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM ChannelCfg AS o WHERE o.board.name = ?1 AND o.chanId = ?2")
    ChannelCfgLocal findByBoardChannel(String boardName, int chanId) throws FinderException;

    @Query("SELECT OBJECT(o) FROM ChannelCfg AS o WHERE o.board.name = ?1 AND o.trunk = ?2")
    Collection<ChannelCfgLocal> findByBoardTrunk(String boardName, int trunk) throws FinderException;

    @Query("SELECT OBJECT(o) FROM ChannelCfg AS o WHERE o.board.host.domainHost.id = ?1 AND o.group = ?2")
    Collection<ChannelCfgLocal> findByHostIdBillingGroupName(Long hostId, String group) throws FinderException;

    @Query("SELECT OBJECT(o) FROM ChannelCfg AS o WHERE o.board.host.domainHost.id = ?1 AND (o.group = ?2 OR o.group IS NULL OR o.group = '')")
    Collection<ChannelCfgLocal> findByHostIdDefaultBillingGroup(Long hostId, String defaultGroup) throws FinderException;

    @Query("SELECT OBJECT(o) FROM ChannelCfg AS o WHERE o.board.host.domainHost.id = ?1 AND o.registerGroup.name = ?2")
    Collection<ChannelCfgLocal> findByHostIdRegisterGroupName(Long hostId, String registerGroupName) throws FinderException;

    // names of the billing groups of the channels on the boards of the provider's hosts
    @Query("SELECT DISTINCT o.group FROM ChannelCfg AS o WHERE o.board.host.provider.id = ?1")
    Collection<String> findTrunkGroupsByProviderId(Long providerId) throws FinderException;
}
