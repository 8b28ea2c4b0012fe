// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the SatSpecialPermission entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface SatSpecialPermissionLocal extends EJBLocalObject {

    // SATSpecialPermission#getId()
    Long getId();
}
