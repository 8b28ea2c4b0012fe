package com.syratec.sat.domainswitchover;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Criteria of the domain search of the switchover panel; a field left empty matches any value.
 */
@AutoCoverage
@Getter
@Setter
@ToString
public class DomainSearchCriteria implements Serializable {

    private String partitionName;
    private Long primaryHostId;
    private Long backupHostId;
    private Long freedomFarmId;
    private Boolean immediateCustomer;
}
