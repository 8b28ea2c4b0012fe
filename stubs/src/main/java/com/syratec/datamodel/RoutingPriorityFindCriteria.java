// Stand-in for the platform's datamodel module: search criteria of routing priorities (RoutingPriorityLocalHome.locateForSAT).
package com.syratec.datamodel;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** Criteria of a routing-rule search; a null criterion does not restrict. */
@Getter
@AllArgsConstructor
public class RoutingPriorityFindCriteria implements Serializable {
    private static final long serialVersionUID = 1L;
    private final Long id;
    private final Short locationId;
    private final String partitionName;
    private final Long hostId;
    private final String dialPlanName;
    private final Byte priority;
    private final Short carrierGroupId;
    private final String source;
    private final String destination;
    private final Boolean isFinal;
}
