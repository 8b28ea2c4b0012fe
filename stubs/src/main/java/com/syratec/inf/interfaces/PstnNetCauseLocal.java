// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the PstnNetCause entity (maps a PSTN network cause of a carrier group to a dial result).
package com.syratec.inf.interfaces;

import com.syratec.inf.acct.interfaces.CarrierGroupLocal;

import javax.ejb.EJBLocalObject;

public interface PstnNetCauseLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    CarrierGroupLocal getCarrierGroup();

    int getNetCause();

    void setNetCause(int netCause);

    /** a PstnNetCauseDialResult dial event */
    int getDialEvent();

    void setDialEvent(int dialEvent);
}
