/*
 * Form model of one migration rule: a partition choice, a freedom version, a data center, an SCC
 * farm and a priority. The no-argument constructor builds an empty item with blank named values
 * for the form to write into. The rule constructors fill it from a service record, turning the
 * domain id into a partition choice and getting data-center and farm values from Seam components.
 */
package com.syratec.sat.scc.migrationrule;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.datacenter.DataCentersCache;
import com.syratec.sat.domain.wfm.NamedStringIdValue;
import com.syratec.sat.scc.farm.SccFarms;
import com.syratec.sat.scc.model.MigrationRule;
import com.syratec.sat.seam.Components;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
@AutoCoverage
public class SccMigrationRuleCRUDItem implements CRUDItem<String> {

    static final String ANY_DOMAIN_ID = null;

    private String id;
    private SccMigrationRulePartitionItem partition;

    @LengthTrim(min = 1, max = 45)
    private String freedomVersion;

    private NamedStringIdValue dataCenter;
    private NamedStringIdValue sccFarm;
    private Integer priority;

    /**
     * Named values start with null id and name, and the partition starts as not-any with no name,
     * so a new item is bound to no specific partition.
     */
    public SccMigrationRuleCRUDItem() {
        dataCenter = new NamedStringIdValue(null, null);
        sccFarm = new NamedStringIdValue(null, null);
        partition = new SccMigrationRulePartitionItem(false, null);
    }

    SccMigrationRuleCRUDItem(MigrationRule rule) {
        // Uses a fresh Components and partition converter; the three-argument form lets callers
        // pass their own.
        this(rule, new Components(), new SccMigrationRulePartitionItemConverter());
    }

    SccMigrationRuleCRUDItem(MigrationRule rule, Components components, SccMigrationRulePartitionItemConverter converter) {
        this.id = rule.getRuleId();
        // A domain id of "0" becomes applyToAny with no name; any other id is looked up to its
        // partition name.
        this.partition = converter.convert(rule.getDomainId());
        this.freedomVersion = rule.getFreedomVersion();
        this.dataCenter = new NamedStringIdValue(components.component(DataCentersCache.class).getById(rule.getDataCenterId()));
        this.sccFarm = new NamedStringIdValue(components.component(SccFarms.class).getById(rule.getSccFarmId()));

        this.priority = rule.getPriority();
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }
}
