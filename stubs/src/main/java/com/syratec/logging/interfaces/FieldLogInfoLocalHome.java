// Stand-in for the platform's audit log module (zion-ejb-sat): local home interface of the FieldLogInfo entity.
package com.syratec.logging.interfaces;

import com.syratec.inf.interfaces.QLExecutor;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface FieldLogInfoLocalHome extends EJBLocalHome, QLExecutor {

    FieldLogInfoLocal create(ObjectLogInfoLocal objectLogInfo, MetaFieldLocal metaField, String oldValue, String newValue) throws CreateException;

    FieldLogInfoLocal findByPrimaryKey(Long id) throws FinderException;
}
