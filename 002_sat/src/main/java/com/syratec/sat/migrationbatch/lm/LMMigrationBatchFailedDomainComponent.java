/*
 * Builds the conversation-scoped Seam component that lists the failed domains of an LM migration
 * batch. Its searcher turns each database row into a failed-domain item. It combines the common
 * query builder, fixed to the FAILED state, with a failed-reason builder that reads the criteria's
 * failedReason.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.migrationbatch.FailedReasonQueryBuilder;
import com.syratec.sat.migrationbatch.MigrationBatchDomainComponent;
import com.syratec.sat.migrationbatch.MigrationBatchDomainSearcher;

import java.util.Arrays;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("lmMigrationBatchFailedDomainComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class LMMigrationBatchFailedDomainComponent extends MigrationBatchDomainComponent<LMMigrationBatchFailedDomainSearchItem, LMMigrationBatchFailedDomainSearchCriteria> {
    /**
     * A fresh criteria object is created for each component, and with CONVERSATION scope each
     * conversation therefore keeps its own filters.
     */
    public LMMigrationBatchFailedDomainComponent() {
        super(
                new MigrationBatchDomainSearcher<>(
                        LMMigrationBatchFailedDomainSearchItem::new,
                        Arrays.asList(
                                new LMMigrationBatchDomainCommonQueryBuilder(MigrationBatchUnitState.FAILED),
                                new FailedReasonQueryBuilder<>(LMMigrationBatchFailedDomainSearchCriteria::getFailedReason)
                        )
                ),
                new LMMigrationBatchFailedDomainSearchCriteria(),
                MigrationBatchUnitState.FAILED
        );
    }
}
