// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the DataFilter entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class DataFilterBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<DataFilterLocal> META_OBJECT = new MetaObject<>(DataFilterLocal.class, "DataFilter", "Data Filter");

    public static final BeanLoggerDefinition<DataFilterLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.DATAFILTER_MODIFY, Action.DATAFILTER_MODIFY, Action.DATAFILTER_MODIFY);

    private DataFilterBeanLoggerFactory() {
    }
}
