// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the DomainType entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class DomainTypeBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<DomainTypeLocal> META_OBJECT = new MetaObject<>(DomainTypeLocal.class, "DomainType", "Domain Type");

    public static final BeanLoggerDefinition<DomainTypeLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.DOMAINTYPE_MODIFY, Action.DOMAINTYPE_MODIFY, Action.DOMAINTYPE_MODIFY);

    private DomainTypeBeanLoggerFactory() {
    }
}
