// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the DBServer entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class DBServerBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<DBServerLocal> META_OBJECT = new MetaObject<>(DBServerLocal.class, "DBServer", "DB Server");

    public static final BeanLoggerDefinition<DBServerLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.DBSERVER_MODIFY, Action.DBSERVER_MODIFY, Action.DBSERVER_MODIFY);

    private DBServerBeanLoggerFactory() {
    }
}
