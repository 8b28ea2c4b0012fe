package com.syratec.sat.domain.retention.periods;

import com.syratec.inf.interfaces.DataRetentionType;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * This class represents a unique id of a record in CRUD table domainRetentionPeriods
 *
 */

@Data
@NoArgsConstructor
@AllArgsConstructor
@AutoCoverage
public class DomainRetentionPeriodId implements Serializable {
    private Long domainId;
    private DataRetentionType dataRetentionType;
}
