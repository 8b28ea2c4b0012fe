// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the ClusterProperties entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class ClusterPropertiesBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<ClusterPropertiesLocal> META_OBJECT = new MetaObject<>(ClusterPropertiesLocal.class, "ClusterProperties", "Cluster Properties");

    public static final BeanLoggerDefinition<ClusterPropertiesLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.CLUSTERPROPERTIES_MODIFY, Action.CLUSTERPROPERTIES_MODIFY, Action.CLUSTERPROPERTIES_MODIFY);

    private ClusterPropertiesBeanLoggerFactory() {
    }
}
