// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the Cluster entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;
import com.syratec.logging.objectlogger.ObjectChangesLoggerFactory;
import com.syratec.logging.objectlogger.ObjectUpdateLogger;

public final class ClusterBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<ClusterLocal> META_OBJECT = new MetaObject<>(ClusterLocal.class, "Cluster", "Cluster");

    public static final BeanLoggerDefinition<ClusterLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.CLUSTER_MODIFY, Action.CLUSTER_MODIFY, Action.CLUSTER_MODIFY);

    /** loggers of updates made under Action.CLUSTER_UPDATE */
    public static final ObjectChangesLoggerFactory<ClusterLocal, ObjectUpdateLogger<ClusterLocal>> CLUSTER_UPDATE_LOGGER_FACTORY =
            new BeanLoggerDefinition<>(META_OBJECT, Action.CLUSTER_UPDATE, Action.CLUSTER_UPDATE, Action.CLUSTER_UPDATE).getUpdateFactory();

    private ClusterBeanLoggerFactory() {
    }
}
