// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the GeoDataset entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class GeoDatasetBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<GeoDatasetLocal> META_OBJECT = new MetaObject<>(GeoDatasetLocal.class, "GeoDataset", "Geo Dataset");

    public static final BeanLoggerDefinition<GeoDatasetLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.GEODATASET_MODIFY, Action.GEODATASET_MODIFY, Action.GEODATASET_MODIFY);

    private GeoDatasetBeanLoggerFactory() {
    }
}
