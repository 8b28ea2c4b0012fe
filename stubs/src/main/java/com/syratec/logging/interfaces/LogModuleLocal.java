// Stand-in for the platform's audit log module (zion-ejb-sat): local interface of the LogModule entity.
package com.syratec.logging.interfaces;

import javax.ejb.EJBLocalObject;

public interface LogModuleLocal extends EJBLocalObject {

    Long getId();

    String getName();

    String getMetaName();
}
