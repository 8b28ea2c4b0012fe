// Stand-in for the platform's audit log module (zion-ejb-sat): local home interface of the ObjectLogInfo entity.
package com.syratec.logging.interfaces;

import com.syratec.inf.interfaces.QLExecutor;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ObjectLogInfoLocalHome extends EJBLocalHome, QLExecutor {

    ObjectLogInfoLocal create(TransactionLogInfoLocal transaction, MetaObjectLocal metaObject, String objectId, String objectName, int changeType) throws CreateException;

    ObjectLogInfoLocal findByPrimaryKey(Long id) throws FinderException;
}
