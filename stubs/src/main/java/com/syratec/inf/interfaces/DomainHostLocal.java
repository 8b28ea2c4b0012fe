// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the DomainHost entity (the core/telephony role of a host; table domain_host).
package com.syratec.inf.interfaces;

import com.syratec.inf.DBInfo;
import com.syratec.inf.ejb.DomainHostBean;
import com.syratec.inf.ejb.container.MappedBy;
import com.syratec.telecom.interfaces.ChannelCfgLocalHome;
import com.syratec.util.JndiUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

public interface DomainHostLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    HostLocal getHost();

    /** the host's name */
    default String getName() {
        return getHost() == null ? null : getHost().getName();
    }

    /** the host's name */
    default String getHostName() {
        return getName();
    }

    String getJmsHost();

    void setJmsHost(String jmsHost);

    String getHoldMusic();

    void setHoldMusic(String holdMusic);

    String getBackupMsg();

    void setBackupMsg(String backupMsg);

    String getJnlpCodebase();

    void setJnlpCodebase(String jnlpCodebase);

    String getJnlpJarPath();

    void setJnlpJarPath(String jnlpJarPath);

    String getJnlpUrl();

    void setJnlpUrl(String jnlpUrl);

    /** customer data source the host's domains use */
    String getDsName();

    void setDsName(String dsName);

    String getDbName();

    void setDbName(String dbName);

    default DBInfo getDbInfo() {
        return getDsName() == null && getDbName() == null ? null : new DBInfo(getDsName(), getDbName());
    }

    default void setDbInfo(DBInfo dbInfo) {
        setDsName(dbInfo == null ? null : dbInfo.getDsName());
        setDbName(dbInfo == null ? null : dbInfo.getDbName());
    }

    @MappedBy("domainHost")
    Collection<DomainLocal> getDomains();

    @MappedBy("domainHost")
    Collection<SumHostRankLocal> getDomainSumHostRanks();

    @MappedBy("domainHost")
    Collection<MediaHostRankLocal> getDomainMediaHostRanks();

    @MappedBy("coreHost")
    Collection<RegisterGroupLocal> getRegisterGroups();

    /** the register groups of the host's telephony channels */
    default Collection<DomainHostBean.RegisterGroup> getRegisterGroupsUsed() {
        Collection<DomainHostBean.RegisterGroup> result = new ArrayList<>();
        for (RegisterGroupLocal group : getRegisterGroups()) {
            result.add(new DomainHostBean.RegisterGroup(group.getId(), group.getName()));
        }
        return result;
    }

    /** the billing groups of the channels on the host's boards */
    @SuppressWarnings("unchecked")
    default Collection<String> findBillingGroups() {
        try {
            Collection<String> groups = JndiUtils.home(ChannelCfgLocalHome.class)
                    .executeQL("SELECT DISTINCT o.group FROM ChannelCfg AS o WHERE o.board.host.domainHost.id = ?1", getId());
            Set<String> result = new TreeSet<>();
            for (String group : groups) {
                if (group != null && !group.trim().isEmpty()) {
                    result.add(group);
                }
            }
            return result;
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }
}
