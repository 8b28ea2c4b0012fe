// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the ZipCode entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class ZipCodeBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<ZipCodeLocal> META_OBJECT = new MetaObject<>(ZipCodeLocal.class, "ZipCode", "Zip Code");

    public static final BeanLoggerDefinition<ZipCodeLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.ZIPCODE_MODIFY, Action.ZIPCODE_MODIFY, Action.ZIPCODE_MODIFY);

    private ZipCodeBeanLoggerFactory() {
    }
}
