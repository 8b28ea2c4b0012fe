/*
 * One row of the migration-rule search list, built from a service record with ids only. The domain
 * and data-center names are left null for the searcher to fill after the page loads, and the farm
 * name starts as the farm id. anyDomain records whether the domain id is the any-domain marker.
 */
package com.syratec.sat.scc.migrationrule;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.wfm.NamedStringIdValue;
import com.syratec.sat.scc.model.MigrationRule;

import java.io.Serializable;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@AutoCoverage
public class SccMigrationRuleSearchItem implements IdObject<String>, Serializable {

    private String id;
    private String freedomVersion;
    private boolean anyDomain;
    private NamedStringIdValue domain;
    private NamedStringIdValue dataCenter;
    private NamedStringIdValue sccFarm;
    private Integer priority;

    /**
     * Blank named values keep the getters non-null for an empty row.
     */
    public SccMigrationRuleSearchItem() {
        domain = new NamedStringIdValue(null, null);
        dataCenter = new NamedStringIdValue(null, null);
        sccFarm = new NamedStringIdValue(null, null);
    }

    SccMigrationRuleSearchItem(MigrationRule rule) {
        this(rule, new SccMigrationRulePartitionItemConverter());
    }

    SccMigrationRuleSearchItem(MigrationRule rule, SccMigrationRulePartitionItemConverter converter) {
        this.id = rule.getRuleId();
        this.freedomVersion = rule.getFreedomVersion();
        this.anyDomain = converter.isAnyDomain(rule.getDomainId());
        // The name stays null here; the searcher's fillRelations sets the partition name or the
        // any-domain marker.
        this.domain = new NamedStringIdValue(rule.getDomainId(), null);
        this.dataCenter = new NamedStringIdValue(rule.getDataCenterId(), null);
        // The farm id stands in as the name until the searcher sets the farm's real name.
        this.sccFarm = new NamedStringIdValue(rule.getSccFarmId(), rule.getSccFarmId());

        this.priority = rule.getPriority();
    }
}
