// Stand-in for the platform's EJB module (logging beans): keys of the audit log's log_relation records.
package com.syratec.logging.ejb;

import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.inf.ejb.container.EntityContainer;
import com.syratec.logging.interfaces.RelationLogInfoLocal;

public final class RelationLogInfoBean {

    private RelationLogInfoBean() {
    }

    /** A new key of the RelationLogInfo entity (reserved from its table's auto-increment), for records SAT inserts itself. */
    public static long generateId() {
        return EntityContainer.nextId(RelationLogInfoLocal.class, DbSettings.appDb());
    }
}
