// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the DataFilter entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface DataFilterLocalHome extends EJBLocalHome, QLExecutor {

    DataFilterLocal create(String name, String ejbName, String filter, UserMainLocal createdByUser,
                           String createdByUserName, long createdAt) throws CreateException;

    /** A filter of {@code createdByUser}, created now. */
    default DataFilterLocal create(String name, String ejbName, String filter, UserMainLocal createdByUser)
            throws CreateException {
        return create(name, ejbName, filter, createdByUser, createdByUser == null ? null : createdByUser.getName(),
                System.currentTimeMillis());
    }

    DataFilterLocal findByPrimaryKey(Long id) throws FinderException;

    DataFilterLocal findByName(String name) throws FinderException;
}
