// Stand-in for the platform's EJB module (logging beans): keys of the audit log's log_object records.
package com.syratec.logging.ejb;

import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.inf.ejb.container.EntityContainer;
import com.syratec.logging.interfaces.ObjectLogInfoLocal;

public final class ObjectLogInfoBean {

    private ObjectLogInfoBean() {
    }

    /** A new key of the ObjectLogInfo entity (reserved from its table's auto-increment), for records SAT inserts itself. */
    public static long generateId() {
        return EntityContainer.nextId(ObjectLogInfoLocal.class, DbSettings.appDb());
    }
}
