// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the PhoneTzCorr entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class PhoneTzCorrBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<PhoneTzCorrLocal> META_OBJECT = new MetaObject<>(PhoneTzCorrLocal.class, "PhoneTzCorr", "Phone Time Zone Correction");

    public static final BeanLoggerDefinition<PhoneTzCorrLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.PHONETZCORR_MODIFY, Action.PHONETZCORR_MODIFY, Action.PHONETZCORR_MODIFY);

    private PhoneTzCorrBeanLoggerFactory() {
    }
}
