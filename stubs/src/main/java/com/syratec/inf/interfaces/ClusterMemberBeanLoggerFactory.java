// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the ClusterMember entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;
import com.syratec.logging.objectlogger.ObjectChangesLoggerFactory;
import com.syratec.logging.objectlogger.ObjectRemovalLogger;
import com.syratec.logging.objectlogger.ObjectUpdateLogger;

public final class ClusterMemberBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<ClusterMemberLocal> META_OBJECT = new MetaObject<>(ClusterMemberLocal.class, "ClusterMember", "Cluster Member");

    public static final BeanLoggerDefinition<ClusterMemberLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.CLUSTERMEMBER_MODIFY, Action.CLUSTERMEMBER_MODIFY, Action.CLUSTERMEMBER_MODIFY);

    /** loggers of updates made under Action.CLUSTERMEMBER_UPDATE */
    public static final ObjectChangesLoggerFactory<ClusterMemberLocal, ObjectUpdateLogger<ClusterMemberLocal>> CLUSTERMEMBER_UPDATE_LOGGER_FACTORY =
            new BeanLoggerDefinition<>(META_OBJECT, Action.CLUSTERMEMBER_UPDATE, Action.CLUSTERMEMBER_UPDATE, Action.CLUSTERMEMBER_UPDATE).getUpdateFactory();

    /** loggers of removals made under Action.CLUSTERMEMBER_REMOVAL */
    public static final ObjectChangesLoggerFactory<ClusterMemberLocal, ObjectRemovalLogger<ClusterMemberLocal>> CLUSTERMEMBER_REMOVAL_LOGGER_FACTORY =
            new BeanLoggerDefinition<>(META_OBJECT, Action.CLUSTERMEMBER_REMOVAL, Action.CLUSTERMEMBER_REMOVAL, Action.CLUSTERMEMBER_REMOVAL).getRemovalFactory();

    private ClusterMemberBeanLoggerFactory() {
    }
}
