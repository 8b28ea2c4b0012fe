// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the LoggingProject entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class LoggingProjectBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<LoggingProjectLocal> META_OBJECT = new MetaObject<>(LoggingProjectLocal.class, "LoggingProject", "Logging Project");

    public static final BeanLoggerDefinition<LoggingProjectLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.LOGGINGPROJECT_MODIFY, Action.LOGGINGPROJECT_MODIFY, Action.LOGGINGPROJECT_MODIFY);

    private LoggingProjectBeanLoggerFactory() {
    }
}
