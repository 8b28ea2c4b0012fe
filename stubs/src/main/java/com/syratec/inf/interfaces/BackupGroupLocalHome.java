// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the BackupGroup entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface BackupGroupLocalHome extends EJBLocalHome, QLExecutor {

    BackupGroupLocal findByPrimaryKey(Long id) throws FinderException;

    default BackupGroupLocal findByPrimaryKey(BackupGroupBeanPK key) throws FinderException {
        return findByPrimaryKey(key.primaryDbServerId * (key.forHaDisabledDomainsOnMainDb ? -1 : 1));
    }

    Collection<BackupGroupLocal> findAll() throws FinderException;
}
