package com.syratec.sat.scc.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Request of the SCC service to add a migration rule.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CreateMigrationRuleRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Carries the fields of MigrationRule except ruleId. createMigrationRule answers the resulting
     * rule.
     */
    private String domainId;
    private String freedomVersion;
    private String dataCenterId;
    private String sccFarmId;
    private Integer priority;
}
