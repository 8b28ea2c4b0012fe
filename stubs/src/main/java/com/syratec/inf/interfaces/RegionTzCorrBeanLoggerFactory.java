// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the RegionTzCorr entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class RegionTzCorrBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<RegionTzCorrLocal> META_OBJECT = new MetaObject<>(RegionTzCorrLocal.class, "RegionTzCorr", "Region Time Zone Correction");

    public static final BeanLoggerDefinition<RegionTzCorrLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.REGIONTZCORR_MODIFY, Action.REGIONTZCORR_MODIFY, Action.REGIONTZCORR_MODIFY);

    private RegionTzCorrBeanLoggerFactory() {
    }
}
