/*
 * Serializable search filter for migration rules, holding optional rule id, freedom version, data
 * center id and SCC farm id.
 */
package com.syratec.sat.scc.migrationrule;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AutoCoverage
public class SccMigrationRuleSearchCriteria implements Serializable {

    private String id;
    private String freedomVersion;
    private String dataCenterId;
    private String sccFarmId;
}
