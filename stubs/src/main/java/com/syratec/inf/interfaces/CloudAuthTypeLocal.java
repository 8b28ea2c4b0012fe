// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the CloudAuthType entity (how SAT authenticates at a cloud environment).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface CloudAuthTypeLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getName();
}
