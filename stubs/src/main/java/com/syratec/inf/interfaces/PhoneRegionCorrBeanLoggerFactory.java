// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the PhoneRegionCorr entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class PhoneRegionCorrBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<PhoneRegionCorrLocal> META_OBJECT = new MetaObject<>(PhoneRegionCorrLocal.class, "PhoneRegionCorr", "Phone Region Correction");

    public static final BeanLoggerDefinition<PhoneRegionCorrLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.PHONEREGIONCORR_MODIFY, Action.PHONEREGIONCORR_MODIFY, Action.PHONEREGIONCORR_MODIFY);

    private PhoneRegionCorrBeanLoggerFactory() {
    }
}
