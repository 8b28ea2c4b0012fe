// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the HostRole entity (a role a host can have; ids are com.syratec.inf.HostRole db PKs).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface HostRoleLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    @Override
    String getName();
}
