/*
 * One entry of a batch request body, holding a retention type and day count; the domain id comes
 * from the request path instead.
 */
package com.syratec.sat.rest.domain.retention.periods;

import com.syratec.inf.interfaces.DataRetentionType;
import com.syratec.sat.AutoCoverage;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Domain Data Rest API entity of SAT.
 *
 */
@Setter
@Getter
@ToString
@AutoCoverage
public class DomainRetentionPeriodBatchRestItem {
    private DataRetentionType dataRetentionType;
    private Integer retentionPeriodDays;
}
