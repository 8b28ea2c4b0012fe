// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the SatPermission entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface SatPermissionLocal extends EJBLocalObject {

    Long getId();

    // SatPermissionTarget#getDbValue()
    String getTarget();

    // SatPermissionAction#getDbValue()
    String getAction();

    UserMainLocal getUser();
}
