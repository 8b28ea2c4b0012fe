package com.syratec.sat.partition;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Criteria of the account (partition) search; a field left empty matches any value.
 */
@AutoCoverage
@Getter
@Setter
@ToString
public class PartitionSearchCriteria implements Serializable {

    private Long id;
    private String name;
    private String accountNumber;
    private Integer billDay;
    private String profileName;
    private String dbName;
    private String dsName;
    private Long coreHostId;
    private Long domainId;
    private String domainName;
    private Long pdcProviderId;
    private Long bdcProviderId;
}
