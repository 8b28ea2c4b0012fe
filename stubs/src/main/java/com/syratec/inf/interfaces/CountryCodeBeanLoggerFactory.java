// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the CountryCode entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class CountryCodeBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<CountryCodeLocal> META_OBJECT = new MetaObject<>(CountryCodeLocal.class, "CountryCode", "Country Code");

    public static final BeanLoggerDefinition<CountryCodeLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.COUNTRYCODE_MODIFY, Action.COUNTRYCODE_MODIFY, Action.COUNTRYCODE_MODIFY);

    private CountryCodeBeanLoggerFactory() {
    }
}
