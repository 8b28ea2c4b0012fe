// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the BlacklistedPassword entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface BlacklistedPasswordLocalHome extends EJBLocalHome, QLExecutor {

    BlacklistedPasswordLocal create(String pattern, byte matchTypeId) throws CreateException;

    default BlacklistedPasswordLocal create(String pattern, BlacklistedPasswordMatchType matchType) throws CreateException {
        return create(pattern, matchType.getId());
    }

    BlacklistedPasswordLocal findByPrimaryKey(Long id) throws FinderException;

    BlacklistedPasswordLocal findByMatchTypeIdAndPattern(byte matchTypeId, String pattern) throws FinderException;
}
