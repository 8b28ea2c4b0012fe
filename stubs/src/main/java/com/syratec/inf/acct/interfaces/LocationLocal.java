// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the Location entity (a rating location of bill rates; ids up to 100 are reserved).
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;

import javax.ejb.EJBLocalObject;

public interface LocationLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);
}
