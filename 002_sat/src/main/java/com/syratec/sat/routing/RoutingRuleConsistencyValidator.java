/*
 * Rejects a routing record that has no location, partition, host or dial plan set. At least one of
 * the four must be non-null; carrier group is not part of this check.
 */
package com.syratec.sat.routing;

import com.syratec.inf.acct.interfaces.RoutingPriorityLocal;
import com.syratec.inf.interfaces.KnownException;

class RoutingRuleConsistencyValidator {

    private static final String MSG_NEED_TO_SPECIFIED_DATA =
            "Location, Account, Server or Rate Plan should be specified.";

    public void validate(RoutingPriorityLocal entity) throws KnownException {
        if (entity.getLocation() == null && entity.getPartition() == null && entity.getHost() == null
                && entity.getDialPlan() == null) {
            throw new KnownException(MSG_NEED_TO_SPECIFIED_DATA);
        }
    }
}
