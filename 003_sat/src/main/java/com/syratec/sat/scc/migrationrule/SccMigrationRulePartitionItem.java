/*
 * Serializable partition choice for a rule: either any partition, flagged by applyToAny, or the
 * named one.
 */
package com.syratec.sat.scc.migrationrule;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
@AllArgsConstructor
public class SccMigrationRulePartitionItem implements Serializable {

    private boolean applyToAny;
    private String partitionName;
}
