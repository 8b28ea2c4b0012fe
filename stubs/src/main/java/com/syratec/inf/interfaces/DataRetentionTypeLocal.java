// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the DataRetentionType entity (ids as DataRetentionType).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface DataRetentionTypeLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getName();
}
