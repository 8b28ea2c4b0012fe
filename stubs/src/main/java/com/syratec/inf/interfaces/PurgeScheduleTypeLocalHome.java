// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the PurgeScheduleType entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface PurgeScheduleTypeLocalHome extends EJBLocalHome {

    PurgeScheduleTypeLocal findByPrimaryKey(Long id) throws FinderException;
}
