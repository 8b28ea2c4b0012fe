// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the WebServiceHost entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class WebServiceHostBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<WebServiceHostLocal> META_OBJECT = new MetaObject<>(WebServiceHostLocal.class, "WebServiceHost", "Web Service Host");

    public static final BeanLoggerDefinition<WebServiceHostLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.WEBSERVICEHOST_MODIFY, Action.WEBSERVICEHOST_MODIFY, Action.WEBSERVICEHOST_MODIFY);

    private WebServiceHostBeanLoggerFactory() {
    }
}
