// Stand-in for the platform's EJB module (logging beans): keys of the audit log's log_field records.
package com.syratec.logging.ejb;

import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.inf.ejb.container.EntityContainer;
import com.syratec.logging.interfaces.FieldLogInfoLocal;

public final class FieldLogInfoBean {

    private FieldLogInfoBean() {
    }

    /** A new key of the FieldLogInfo entity (reserved from its table's auto-increment), for records SAT inserts itself. */
    public static long generateId() {
        return EntityContainer.nextId(FieldLogInfoLocal.class, DbSettings.appDb());
    }
}
