// Stand-in for the platform's audit library (com.syratec.logging): the log of operations SAT runs on servers, boards and domains.
package com.syratec.logging;

import java.sql.Timestamp;

import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.logging.interfaces.OperationLogInfoLocalHome;
import com.syratec.util.JndiUtils;

public final class LogUtils {

    private LogUtils() {
    }

    /** Writes one record of the operations log (in the thread's transaction), stamped now. */
    public static void logOperation(Application application, ModuleAction action, UserMainLocal user, String remoteAddress,
                                    ResultStatus resultStatus, String resultMessage, String objectName, String purpose,
                                    String actionSpecificInfo) {
        AuditStore.create(() -> JndiUtils.home(OperationLogInfoLocalHome.class).create(
                user, user == null ? null : user.getName(), remoteAddress, application.getEJBApp(), action.getEJBAction(),
                objectName, resultStatus.getDbValue(), resultMessage, purpose, actionSpecificInfo,
                new Timestamp(System.currentTimeMillis())));
    }
}
