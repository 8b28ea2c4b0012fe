// Stand-in for the platform's audit log module (zion-ejb-sat): local interface of the TransactionLogInfo entity.
package com.syratec.logging.interfaces;

import com.syratec.inf.interfaces.UserMainLocal;

import java.sql.Timestamp;

import javax.ejb.EJBLocalObject;

public interface TransactionLogInfoLocal extends EJBLocalObject {

    Long getId();

    Timestamp getTimestamp();

    UserMainLocal getUser();

    String getUserName();

    LogAppLocal getApplication();

    LogActionLocal getAction();

    String getPurpose();
}
