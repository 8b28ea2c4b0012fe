// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the DNISInfo entity (the E.164 form of a DNIS; table dnis_info).
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Table;

import javax.ejb.EJBLocalObject;

@Table("dnis_info")
public interface DNISInfoLocal extends EJBLocalObject, IdObject<Long> {

    Long getId();

    DNISLocal getDnis();

    String getE164Number();

    void setE164Number(String e164Number);
}
