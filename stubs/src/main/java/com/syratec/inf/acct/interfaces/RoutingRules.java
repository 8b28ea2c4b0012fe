// Stand-in for the platform's EJB module (zion-ejb-sat): the EJB-QL conditions of RoutingPriorityLocalHome's SAT search.
package com.syratec.inf.acct.interfaces;

import com.syratec.datamodel.RoutingPriorityFindCriteria;

import java.util.ArrayList;
import java.util.List;

final class RoutingRules {

    private RoutingRules() {
    }

    /** " WHERE ..." of the criteria that are set (empty when none is); their values are added to {@code params} */
    static String where(RoutingPriorityFindCriteria criteria, List<Object> params) {
        List<String> conditions = new ArrayList<>();
        if (criteria != null) {
            equal(conditions, params, "o.id", criteria.getId());
            equal(conditions, params, "o.location.id", criteria.getLocationId() == null ? null : criteria.getLocationId().longValue());
            like(conditions, params, "o.partition.name", criteria.getPartitionName());
            equal(conditions, params, "o.host.id", criteria.getHostId());
            like(conditions, params, "o.dialPlan.name", criteria.getDialPlanName());
            equal(conditions, params, "o.priority", criteria.getPriority());
            equal(conditions, params, "o.carrierGroup.id",
                    criteria.getCarrierGroupId() == null ? null : criteria.getCarrierGroupId().longValue());
            like(conditions, params, "o.source", criteria.getSource());
            like(conditions, params, "o.destination", criteria.getDestination());
            equal(conditions, params, "o.isFinal", criteria.getIsFinal());
        }
        return conditions.isEmpty() ? "" : " WHERE " + String.join(" AND ", conditions);
    }

    private static void equal(List<String> conditions, List<Object> params, String path, Object value) {
        if (value != null) {
            params.add(value);
            conditions.add(path + " = ?" + params.size());
        }
    }

    private static void like(List<String> conditions, List<Object> params, String path, String value) {
        if (value != null && !value.trim().isEmpty()) {
            params.add("%" + value.trim() + "%");
            conditions.add(path + " LIKE ?" + params.size());
        }
    }
}
