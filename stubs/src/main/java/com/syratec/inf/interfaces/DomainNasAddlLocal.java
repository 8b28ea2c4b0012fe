// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the DomainNasAddl entity (an additional NAS of a domain).
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Column;

import javax.ejb.EJBLocalObject;

public interface DomainNasAddlLocal extends EJBLocalObject, IdObject<Long> {

    Long getId();

    String getEntityVersion();

    DomainLocal getDomain();

    void setDomain(DomainLocal domain);

    @Column("nas_fk")
    NASLocal getNAS();

    void setNAS(NASLocal NAS);

    Integer getRetention();

    void setRetention(Integer retention);

    Integer getPrefer();

    void setPrefer(Integer prefer);

    long getFlags();
}
