// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the CompanyProperty entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class CompanyPropertyBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<CompanyPropertyLocal> META_OBJECT = new MetaObject<>(CompanyPropertyLocal.class, "CompanyProperty", "Company Property");

    public static final BeanLoggerDefinition<CompanyPropertyLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.COMPANYPROPERTY_MODIFY, Action.COMPANYPROPERTY_MODIFY, Action.COMPANYPROPERTY_MODIFY);

    private CompanyPropertyBeanLoggerFactory() {
    }
}
