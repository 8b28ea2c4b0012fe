// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the DataCenter entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class DataCenterBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<DataCenterLocal> META_OBJECT = new MetaObject<>(DataCenterLocal.class, "DataCenter", "Data Center");

    public static final BeanLoggerDefinition<DataCenterLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.DATACENTER_MODIFY, Action.DATACENTER_MODIFY, Action.DATACENTER_MODIFY);

    private DataCenterBeanLoggerFactory() {
    }
}
