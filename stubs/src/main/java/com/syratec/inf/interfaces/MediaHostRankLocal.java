// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the MediaHostRank entity (rank of a media host for a core domain host).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface MediaHostRankLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    long getRank();

    void setRank(long rank);

    DomainHostLocal getDomainHost();

    HostLocal getMediaHost();
}
