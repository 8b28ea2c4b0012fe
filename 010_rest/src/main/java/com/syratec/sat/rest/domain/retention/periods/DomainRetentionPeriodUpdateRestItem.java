/*
 * Body of a single-period PUT, holding only the days; domain and type come from the path.
 */
package com.syratec.sat.rest.domain.retention.periods;

import com.syratec.sat.AutoCoverage;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class DomainRetentionPeriodUpdateRestItem {
    private Integer retentionPeriodDays;
}
