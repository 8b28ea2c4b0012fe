// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the Role entity (a user role of the contact-centre application).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface RoleLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    @Override
    String getName();

    default RoleValue getRoleValue() {
        return new RoleValue(getId(), getName());
    }
}
