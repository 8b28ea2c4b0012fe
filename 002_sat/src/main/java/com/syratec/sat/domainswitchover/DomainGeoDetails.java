/*
 * Value object with final fields that groups a domain's id and partition name with its SCC
 * resources and manager details. Lombok generates the all-fields constructor, the getters and
 * toString.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.sccadminserver.PartitionSccResources;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@AutoCoverage
@AllArgsConstructor
@Getter
@ToString
public class DomainGeoDetails {
    private final Long domainId;
    private final PartitionSccResources sccDetails;
    private final String partitionName;
    private final DomainMgrDetails mgrDetails;
}
