// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the Company entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class CompanyBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<CompanyLocal> META_OBJECT = new MetaObject<>(CompanyLocal.class, "Company", "Company");

    public static final BeanLoggerDefinition<CompanyLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.COMPANY_MODIFY, Action.COMPANY_MODIFY, Action.COMPANY_MODIFY);

    private CompanyBeanLoggerFactory() {
    }
}
