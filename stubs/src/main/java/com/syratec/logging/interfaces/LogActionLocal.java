// Stand-in for the platform's audit log module (zion-ejb-sat): local interface of the LogAction entity.
package com.syratec.logging.interfaces;

import javax.ejb.EJBLocalObject;

public interface LogActionLocal extends EJBLocalObject {

    Long getId();

    String getName();

    String getMetaName();

    LogModuleLocal getModule();
}
