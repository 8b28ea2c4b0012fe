// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the DomainPurgeSchedule entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface DomainPurgeScheduleLocalHome extends EJBLocalHome, QLExecutor {

    DomainPurgeScheduleLocal create(DomainLocal domain, PurgeScheduleTypeLocal purgeScheduleType) throws CreateException;

    DomainPurgeScheduleLocal findByPrimaryKey(Long id) throws FinderException;
}
