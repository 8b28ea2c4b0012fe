/*
 * Checks a limit item against the known limits: the name must map to a NamedLimits constant, and
 * the value must lie within that constant's min and max, both inclusive. Each breach raises a
 * KnownException with a formatted message.
 */
package com.syratec.sat.wslimits;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.ws.management.limits.NamedLimits;

import java.util.function.Function;

class WsLimitConsistencyValidator {
    private static final String MSG_ILLEGAL_INTERNAL_NAME = "Illegal \"Internal Name\" : %1$s";
    private static final String MSG_LOW_VALUE = "Value can't be less than %1$s";
    private static final String MSG_HIGH_VALUE = "Value can't be greater than %1$s";

    /**
     * A null result from this lookup marks the stored name as unknown.
     */
    private Function<String, NamedLimits> limitDbNameToNamedLimitsMapper = NamedLimits::getByName;

    public void validate(WsLimitCRUDItem item) throws KnownException {
        NamedLimits limit = limitDbNameToNamedLimitsMapper.apply(item.getDbName());
        if (limit == null) {
            throw KnownException.createFmt(
                    MSG_ILLEGAL_INTERNAL_NAME,
                    item.getDbName()
            );
        }
        // With min 1 and max 100, values 1 and 100 pass, while 0 fails here and 101 fails in the
        // next check.
        if (item.getValue() < limit.getMin()) {
            throw KnownException.createFmt(MSG_LOW_VALUE, limit.getMin());
        }
        if (item.getValue() > limit.getMax()) {
            throw KnownException.createFmt(MSG_HIGH_VALUE, limit.getMax());
        }
    }
}
