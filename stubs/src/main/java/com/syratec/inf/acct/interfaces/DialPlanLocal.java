// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the DialPlan entity (a set of bill rates).
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.ejb.container.MappedBy;
import com.syratec.inf.interfaces.NamedIdObject;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface DialPlanLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    /** least balance an account needs to place a call */
    double getMinBalanceForCall();

    void setMinBalanceForCall(double minBalanceForCall);

    boolean getIsDnisDialPlan();

    void setIsDnisDialPlan(boolean isDnisDialPlan);

    @MappedBy("dialPlan")
    Collection<BillRateLocal> getBillRates();
}
