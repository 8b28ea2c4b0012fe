// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the CarrierGroup entity (a group of a carrier's trunks with its PSTN net cause mappings).
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.ejb.container.CascadeDelete;
import com.syratec.inf.ejb.container.MappedBy;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.PstnNetCauseLocal;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface CarrierGroupLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    CarrierLocal getCarrier();

    void setCarrier(CarrierLocal carrier);

    /** removed with the carrier group */
    @CascadeDelete
    @MappedBy("carrierGroup")
    Collection<PstnNetCauseLocal> getPstnNetCauses();
}
