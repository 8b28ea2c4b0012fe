// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the NumberCategory entity (rows match the NumberCategory enum).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface NumberCategoryLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    @Override
    String getName();
}
