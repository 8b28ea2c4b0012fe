/*
 * Lists the skipped units of an LM batch as a conversation-scoped Seam component, adding nothing
 * beyond the shared base class. Its searcher uses two query builders: the common one fixed at
 * SKIPPED, and one that reads the skipped reason from the criteria through
 * LMMigrationBatchSkippedDomainSearchCriteria::getSkippedReason. The state passed to the base
 * class is also SKIPPED, so all three stay aligned.
 */
package com.syratec.sat.migrationbatch.lm;

import static java.util.Arrays.asList;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.migrationbatch.MigrationBatchDomainComponent;
import com.syratec.sat.migrationbatch.MigrationBatchDomainSearcher;
import com.syratec.sat.migrationbatch.SkippedReasonQueryBuilder;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * The LM migration batch skipped domain component.
 */
@Name("lmMigrationBatchSkippedDomainComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class LMMigrationBatchSkippedDomainComponent extends
    MigrationBatchDomainComponent<LMMigrationBatchSkippedDomainSearchItem, LMMigrationBatchSkippedDomainSearchCriteria> {

  /**
   * Instantiates a new lm migration batch skipped domain component.
   */
  public LMMigrationBatchSkippedDomainComponent() {
    super(
        new MigrationBatchDomainSearcher<>(LMMigrationBatchSkippedDomainSearchItem::new,
            asList(new LMMigrationBatchDomainCommonQueryBuilder(MigrationBatchUnitState.SKIPPED),
                new SkippedReasonQueryBuilder<>(LMMigrationBatchSkippedDomainSearchCriteria::getSkippedReason))),
        new LMMigrationBatchSkippedDomainSearchCriteria(),
        MigrationBatchUnitState.SKIPPED
    );
  }
}
