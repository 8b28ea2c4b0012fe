/*
 * Doubles as the filter form and the result row for routing-rule search. An empty instance holds
 * the criteria, and the record constructor builds one row per found record. Fields use wrapper
 * types, so an unset filter stays null and reaches the find criteria as null.
 */
package com.syratec.sat.routing;

import com.syratec.inf.acct.interfaces.RoutingPriorityLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class RoutingRuleSearchItem implements LongIdObject, Serializable {
    private Long id;
    private Integer priority;
    private Boolean isFinal;
    private String source;
    private String destination;
    private NamedLongIdValue carrierGroup;
    private NamedLongIdValue location;
    private Long partitionId;
    /**
     * The criteria factory filters on partitionName and dialPlanName, not on the ids.
     */
    private String partitionName;
    private NamedLongIdValue host;
    private Long dialPlanId;
    private String dialPlanName;

    /**
     * Each picker wrapper starts with a null id, so the criteria factory can read getId() from it
     * without a null check.
     */
    public RoutingRuleSearchItem() {
        carrierGroup = NamedLongIdValue.create(null);
        location = NamedLongIdValue.create(null);
        host = NamedLongIdValue.create(null);
    }

    /**
     * Besides the ids, it copies the partition and dial plan names for display. A missing
     * reference gives null for both the id and the name.
     */
    public RoutingRuleSearchItem(RoutingPriorityLocal buffer) {
        id = buffer.getId();
        // The stored priority is widened to int and boxed, so a result row never has a null
        // priority.
        priority = (int) buffer.getPriority();
        isFinal = buffer.getIsFinal();
        source = buffer.getSource();
        destination = buffer.getDestination();
        carrierGroup = NamedLongIdValue.create(buffer.getCarrierGroup());
        location = NamedLongIdValue.create(buffer.getLocation());
        partitionId = (buffer.getPartition() == null) ? null : buffer.getPartition().getId();
        partitionName = (buffer.getPartition() == null) ? null : buffer.getPartition().getName();
        host = NamedLongIdValue.create(buffer.getHost());
        dialPlanId = (buffer.getDialPlan() == null) ? null : buffer.getDialPlan().getId();
        dialPlanName = (buffer.getDialPlan() == null) ? null : buffer.getDialPlan().getName();
    }
}
