// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the DBServerRepl entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class DBServerReplBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<DBServerReplLocal> META_OBJECT = new MetaObject<>(DBServerReplLocal.class, "DBServerRepl", "DB Replication");

    public static final BeanLoggerDefinition<DBServerReplLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.DBSERVERREPL_MODIFY, Action.DBSERVERREPL_MODIFY, Action.DBSERVERREPL_MODIFY);

    private DBServerReplBeanLoggerFactory() {
    }
}
