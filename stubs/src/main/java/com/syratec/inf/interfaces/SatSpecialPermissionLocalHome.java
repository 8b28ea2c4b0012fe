// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the SatSpecialPermission entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SatSpecialPermissionLocalHome extends EJBLocalHome {

    SatSpecialPermissionLocal findByPrimaryKey(Long id) throws FinderException;
}
