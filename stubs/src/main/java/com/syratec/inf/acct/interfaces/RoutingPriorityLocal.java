// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the RoutingPriority entity (a call routing rule).
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.PartitionLocal;

import javax.ejb.EJBLocalObject;

public interface RoutingPriorityLocal extends EJBLocalObject, IdObject<Long> {

    Long getId();

    String getEntityVersion();

    byte getPriority();

    void setPriority(byte priority);

    String getSource();

    void setSource(String source);

    String getDestination();

    void setDestination(String destination);

    boolean getIsFinal();

    void setIsFinal(boolean isFinal);

    CarrierGroupLocal getCarrierGroup();

    void setCarrierGroup(CarrierGroupLocal carrierGroup);

    LocationLocal getLocation();

    void setLocation(LocationLocal location);

    PartitionLocal getPartition();

    void setPartition(PartitionLocal partition);

    HostLocal getHost();

    void setHost(HostLocal host);

    DialPlanLocal getDialPlan();

    void setDialPlan(DialPlanLocal dialPlan);
}
