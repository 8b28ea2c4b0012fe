// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the SumHostRank entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface SumHostRankLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    long getRank();

    void setRank(long rank);

    DomainHostLocal getDomainHost();

    HostLocal getSumHost();
}
