// Stand-in for the platform's audit log module (zion-ejb-sat): local interface of the OperationLogInfo entity.
package com.syratec.logging.interfaces;

import com.syratec.inf.interfaces.UserMainLocal;

import java.sql.Timestamp;

import javax.ejb.EJBLocalObject;

public interface OperationLogInfoLocal extends EJBLocalObject {

    Long getId();

    Timestamp getTimestamp();

    UserMainLocal getUser();

    String getUserName();

    String getRemoteAddr();

    LogAppLocal getApplication();

    LogActionLocal getAction();

    String getObjectName();

    // ResultStatus#getDbValue()
    int getResultStatus();

    String getResultMessage();

    String getActionSpecificInfo();
}
