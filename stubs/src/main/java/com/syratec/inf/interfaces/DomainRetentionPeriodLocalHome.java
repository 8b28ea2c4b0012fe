// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the DomainRetentionPeriod entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface DomainRetentionPeriodLocalHome extends EJBLocalHome, QLExecutor {

    DomainRetentionPeriodLocal findByPrimaryKey(Long id) throws FinderException;
}
