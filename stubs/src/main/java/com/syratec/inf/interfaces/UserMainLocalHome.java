// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the UserMain entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface UserMainLocalHome extends EJBLocalHome, QLExecutor {

    UserMainLocal create(String name) throws CreateException;

    UserMainLocal create(String name, PartitionLocal partition, DomainLocal domain) throws CreateException;

    /** A SAT user: a user of no partition. */
    default UserMainLocal createSatUser(String name) throws CreateException {
        return create(name);
    }

    UserMainLocal findByPrimaryKey(Long id) throws FinderException;

    UserMainLocal findByName(String name) throws FinderException;
}
