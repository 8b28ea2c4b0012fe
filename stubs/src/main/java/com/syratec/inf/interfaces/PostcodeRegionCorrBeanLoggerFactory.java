// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the PostcodeRegionCorr entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class PostcodeRegionCorrBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<PostcodeRegionCorrLocal> META_OBJECT = new MetaObject<>(PostcodeRegionCorrLocal.class, "PostcodeRegionCorr", "Postcode Region Correction");

    public static final BeanLoggerDefinition<PostcodeRegionCorrLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.POSTCODEREGIONCORR_MODIFY, Action.POSTCODEREGIONCORR_MODIFY, Action.POSTCODEREGIONCORR_MODIFY);

    private PostcodeRegionCorrBeanLoggerFactory() {
    }
}
