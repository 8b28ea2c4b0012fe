// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the PostcodeTzCorr entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class PostcodeTzCorrBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<PostcodeTzCorrLocal> META_OBJECT = new MetaObject<>(PostcodeTzCorrLocal.class, "PostcodeTzCorr", "Postcode Time Zone Correction");

    public static final BeanLoggerDefinition<PostcodeTzCorrLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.POSTCODETZCORR_MODIFY, Action.POSTCODETZCORR_MODIFY, Action.POSTCODETZCORR_MODIFY);

    private PostcodeTzCorrBeanLoggerFactory() {
    }
}
