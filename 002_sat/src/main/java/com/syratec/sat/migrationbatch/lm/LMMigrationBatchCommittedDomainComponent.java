/*
 * Conversation-scoped Seam component that searches the committed domains of an LM migration batch
 * and can remove the selected domains from the batch through the injected operation performer.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.migrationbatch.MigrationBatchDomainComponent;
import com.syratec.sat.migrationbatch.MigrationBatchDomainSearcher;
import com.syratec.sat.migrationbatch.MigrationBatchOperationPerformer;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("lmMigrationBatchCommittedDomainComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class LMMigrationBatchCommittedDomainComponent
        extends MigrationBatchDomainComponent<LMMigrationBatchCommittedDomainSearchItem, LMMigrationBatchCommittedDomainSearchCriteria> {

    /**
     * Injected by Seam, so it is null until injection has run and removeDomainsFromBatch cannot be
     * called before that.
     */
    @In
    private MigrationBatchOperationPerformer migrationBatchOperationPerformer;

    public LMMigrationBatchCommittedDomainComponent() {
        // COMMITTED is given both to the query builder and to the component, so the query
        // restricts rows to committed domains and the component is told which state it lists.
        super(
                new MigrationBatchDomainSearcher<>(
                        LMMigrationBatchCommittedDomainSearchItem::new,
                        new LMMigrationBatchDomainCommonQueryBuilder(MigrationBatchUnitState.COMMITTED)
                ),
                new LMMigrationBatchCommittedDomainSearchCriteria(),
                MigrationBatchUnitState.COMMITTED
        );
    }

    public void removeDomainsFromBatch() {
        // Passes this component itself, so the performer can read its selection; the LM type tells
        // it which kind of batch the units belong to.
        migrationBatchOperationPerformer.removeUnitFromBatch(MigrationBatchType.LM, this);
    }
}
