/*
 * Turns a search item into the datamodel find criteria that the searcher uses for both the page
 * query and the count.
 */
package com.syratec.sat.routing;

import com.syratec.datamodel.RoutingPriorityFindCriteria;

class RoutingRuleFindCriteriaFactory {
    public RoutingPriorityFindCriteria create(RoutingRuleSearchItem searchCriteria) {
        // Location and carrier-group ids are narrowed to short and priority to byte, and a null
        // stays null; for example priority 5 becomes byte 5. Partition and dial plan are matched
        // by name here, not by id.
        return new RoutingPriorityFindCriteria(
                searchCriteria.getId(),
                (searchCriteria.getLocation().getId() == null)
                ? null
                : searchCriteria.getLocation().getId().shortValue(),
                searchCriteria.getPartitionName(),
                searchCriteria.getHost().getId(),
                searchCriteria.getDialPlanName(),
                (searchCriteria.getPriority() == null)
                ? null
                : searchCriteria.getPriority().byteValue(),
                (searchCriteria.getCarrierGroup().getId() == null)
                ? null
                : searchCriteria.getCarrierGroup().getId().shortValue(),
                searchCriteria.getSource(),
                searchCriteria.getDestination(),
                searchCriteria.getIsFinal());
    }
}
