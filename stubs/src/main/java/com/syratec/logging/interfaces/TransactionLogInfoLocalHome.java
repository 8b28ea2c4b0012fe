// Stand-in for the platform's audit log module (zion-ejb-sat): local home interface of the TransactionLogInfo entity.
package com.syratec.logging.interfaces;

import com.syratec.inf.interfaces.UserMainLocal;

import java.sql.Timestamp;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface TransactionLogInfoLocalHome extends EJBLocalHome {

    TransactionLogInfoLocal create(Timestamp timestamp, UserMainLocal user, String userName, LogAppLocal application, LogActionLocal action, String purpose) throws CreateException;

    /** A transaction of the audit log, stamped now, by the user (named as it is now). */
    default TransactionLogInfoLocal create(UserMainLocal user, LogAppLocal application, LogActionLocal action,
            String purpose) throws CreateException {
        return create(new Timestamp(System.currentTimeMillis()), user, user == null ? null : user.getName(),
                application, action, purpose);
    }
}
