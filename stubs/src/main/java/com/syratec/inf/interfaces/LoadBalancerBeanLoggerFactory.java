// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the LoadBalancer entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;
import com.syratec.logging.objectlogger.ObjectChangesLoggerFactory;
import com.syratec.logging.objectlogger.ObjectUpdateLogger;

public final class LoadBalancerBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<LoadBalancerLocal> META_OBJECT = new MetaObject<>(LoadBalancerLocal.class, "LoadBalancer", "Load Balancer");

    public static final BeanLoggerDefinition<LoadBalancerLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.LOADBALANCER_MODIFY, Action.LOADBALANCER_MODIFY, Action.LOADBALANCER_MODIFY);

    /** loggers of updates made under Action.LOADBALANCER_UPDATE */
    public static final ObjectChangesLoggerFactory<LoadBalancerLocal, ObjectUpdateLogger<LoadBalancerLocal>> LOADBALANCER_UPDATE_LOGGER_FACTORY =
            new BeanLoggerDefinition<>(META_OBJECT, Action.LOADBALANCER_UPDATE, Action.LOADBALANCER_UPDATE, Action.LOADBALANCER_UPDATE).getUpdateFactory();

    private LoadBalancerBeanLoggerFactory() {
    }
}
