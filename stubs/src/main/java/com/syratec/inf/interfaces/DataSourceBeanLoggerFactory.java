// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the DataSource entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class DataSourceBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<DataSourceLocal> META_OBJECT = new MetaObject<>(DataSourceLocal.class, "DataSource", "Data Source");

    public static final BeanLoggerDefinition<DataSourceLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.DATASOURCE_MODIFY, Action.DATASOURCE_MODIFY, Action.DATASOURCE_MODIFY);

    private DataSourceBeanLoggerFactory() {
    }
}
