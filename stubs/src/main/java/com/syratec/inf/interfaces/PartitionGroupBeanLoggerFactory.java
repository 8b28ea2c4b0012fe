// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the PartitionGroup entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class PartitionGroupBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<PartitionGroupLocal> META_OBJECT = new MetaObject<>(PartitionGroupLocal.class, "PartitionGroup", "Account Group");

    public static final BeanLoggerDefinition<PartitionGroupLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.PARTITIONGROUP_MODIFY, Action.PARTITIONGROUP_MODIFY, Action.PARTITIONGROUP_MODIFY);

    private PartitionGroupBeanLoggerFactory() {
    }
}
