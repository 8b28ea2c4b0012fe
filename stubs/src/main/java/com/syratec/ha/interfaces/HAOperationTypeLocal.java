// Stand-in for the platform's HA module (zion-ejb-sat): local interface of the HAOperationType entity.
package com.syratec.ha.interfaces;

import javax.ejb.EJBLocalObject;

public interface HAOperationTypeLocal extends EJBLocalObject {

    Long getId();

    // OperationType#name()
    String getName();
}
