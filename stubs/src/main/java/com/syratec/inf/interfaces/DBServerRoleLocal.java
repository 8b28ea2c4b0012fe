// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the DBServerRole entity (ids as DBServerRole).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface DBServerRoleLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getName();
}
