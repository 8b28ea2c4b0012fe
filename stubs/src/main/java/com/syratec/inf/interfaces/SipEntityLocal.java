// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the SipEntity entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface SipEntityLocal extends EJBLocalObject, NamedObject {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    long getFlags();

    void setFlags(long flags);
}
