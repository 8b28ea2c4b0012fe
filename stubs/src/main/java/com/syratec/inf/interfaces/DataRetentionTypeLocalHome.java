// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the DataRetentionType entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface DataRetentionTypeLocalHome extends EJBLocalHome, QLExecutor {

    DataRetentionTypeLocal findByPrimaryKey(Long id) throws FinderException;
}
