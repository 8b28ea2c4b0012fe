// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the CloudClient entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class CloudClientBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<CloudClientLocal> META_OBJECT = new MetaObject<>(CloudClientLocal.class, "CloudClient", "Cloud Client");

    public static final BeanLoggerDefinition<CloudClientLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.CLOUDCLIENT_MODIFY, Action.CLOUDCLIENT_MODIFY, Action.CLOUDCLIENT_MODIFY);

    private CloudClientBeanLoggerFactory() {
    }
}
