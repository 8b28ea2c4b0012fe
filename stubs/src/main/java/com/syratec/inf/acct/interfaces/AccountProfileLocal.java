// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the AccountProfile entity (billing plan of accounts).
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.ejb.container.MappedBy;
import com.syratec.inf.interfaces.NamedIdObject;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface AccountProfileLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    Double getAgentUnitCost();

    void setAgentUnitCost(Double agentUnitCost);

    Double getInboundLineUnitCost();

    void setInboundLineUnitCost(Double inboundLineUnitCost);

    /** credit limit of the profile's accounts */
    Double getMaxBalance();

    void setMaxBalance(Double maxBalance);

    Integer getDecimals();

    void setDecimals(Integer decimals);

    DialPlanLocal getDialPlan();

    void setDialPlan(DialPlanLocal dialPlan);

    /** dial plan used in the backup data center */
    DialPlanLocal getBackupDCDialPlan();

    void setBackupDCDialPlan(DialPlanLocal backupDCDialPlan);

    @MappedBy("profile")
    Collection<AccountLocal> getAccounts();
}
