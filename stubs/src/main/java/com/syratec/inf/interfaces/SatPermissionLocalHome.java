// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the SatPermission entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface SatPermissionLocalHome extends EJBLocalHome {

    SatPermissionLocal create(UserMainLocal user, String action, String target) throws CreateException;
}
