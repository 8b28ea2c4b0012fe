// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the Partition entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.objectlogger.ObjectChangesLoggerFactory;
import com.syratec.logging.objectlogger.ObjectUpdateLogger;

public final class PartitionBeanLoggerFactory {

    public static final BeanLoggerDefinition<PartitionLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            PartitionBeanMetaObject.META_OBJECT, Action.PARTITION_CREATE, Action.PARTITION_UPDATE, Action.PARTITION_REMOVAL);

    /** loggers of updates made under Action.PARTITION_UPDATE */
    public static final ObjectChangesLoggerFactory<PartitionLocal, ObjectUpdateLogger<PartitionLocal>> PARTITION_UPDATE_LOGGER_FACTORY =
            LOGGER_DEFINITION.getUpdateFactory();

    private PartitionBeanLoggerFactory() {
    }
}
