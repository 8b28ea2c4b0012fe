// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the PstnNetCause entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class PstnNetCauseBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<PstnNetCauseLocal> META_OBJECT = new MetaObject<>(PstnNetCauseLocal.class, "PstnNetCause", "PSTN Net Cause Mapping");

    public static final BeanLoggerDefinition<PstnNetCauseLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.PSTNNETCAUSE_MODIFY, Action.PSTNNETCAUSE_MODIFY, Action.PSTNNETCAUSE_MODIFY);

    private PstnNetCauseBeanLoggerFactory() {
    }
}
