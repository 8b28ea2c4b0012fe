// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the MigrationBatch entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface MigrationBatchLocalHome extends EJBLocalHome, QLExecutor {

    MigrationBatchLocal findByPrimaryKey(Long id) throws FinderException;
}
