// Stand-in for the platform's audit log module (zion-ejb-sat): local home interface of the OperationLogInfo entity.
package com.syratec.logging.interfaces;

import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.inf.interfaces.UserMainLocal;

import java.sql.Timestamp;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface OperationLogInfoLocalHome extends EJBLocalHome, QLExecutor {

    OperationLogInfoLocal create(UserMainLocal user, String userName, String remoteAddr, LogAppLocal application,
                                 LogActionLocal action, String objectName, int resultStatus, String resultMessage,
                                 String purpose, String actionSpecificInfo, Timestamp timestamp) throws CreateException;

    OperationLogInfoLocal findByPrimaryKey(Long id) throws FinderException;
}
