/*
 * Holds the filter values shared by the LM migration batch domain searches, with Lombok generating
 * the accessors and toString; the failed-domain criteria wraps one instance and forwards to it.
 * The batch id is a primitive long, so it defaults to 0 and cannot be null, unlike the boxed
 * filters.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class LMMigrationBatchDomainCommonSearchCriteria implements Serializable {
    private long migrationBatchId;
    private Long domainId;
    private String domainName;

    private Long sourceProviderId;
    private Long targetProviderId;

    private Long sourceFreedomFarmId;
    private Long activeDataCenterTargetFreedomFarmId;
    private Long pdcTargetFreedomFarmId;
    private Long bdcTargetFreedomFarmId;

    private String sourceHostName;
    private String activeDataCenterTargetHostName;
    private String inactiveDataCenterTargetHostName;

    private Date committedAtFrom;
    private Date committedAtTo;
}
