package com.syratec.sat.migrationbatch.mgr;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.migrationbatch.MigrationBatchDomainComponent;
import com.syratec.sat.migrationbatch.MigrationBatchDomainSearcher;
import com.syratec.sat.migrationbatch.SkippedReasonQueryBuilder;

import java.util.Arrays;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("mgrMigrationBatchSkippedDomainComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class MGRMigrationBatchSkippedDomainComponent
        extends MigrationBatchDomainComponent<MGRMigrationBatchSkippedDomainSearchItem, MGRMigrationBatchSkippedDomainSearchCriteria> {

    public MGRMigrationBatchSkippedDomainComponent() {
        super(new MigrationBatchDomainSearcher<>(
                MGRMigrationBatchSkippedDomainSearchItem::new,
                Arrays.asList(
                        new MGRMigrationBatchDomainCommonQueryBuilder(MigrationBatchUnitState.SKIPPED),
                        new SkippedReasonQueryBuilder<>(MGRMigrationBatchSkippedDomainSearchCriteria::getSkippedReason)
                )),
                new MGRMigrationBatchSkippedDomainSearchCriteria(),
                MigrationBatchUnitState.SKIPPED);
    }

}
