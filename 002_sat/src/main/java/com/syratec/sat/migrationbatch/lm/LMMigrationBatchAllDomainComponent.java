/*
 * Conversation-scoped Seam component that searches every domain of an LM migration batch, wiring a
 * searcher built from the all-domain search item and the common query builder with the all-domain
 * criteria.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.sat.migrationbatch.MigrationBatchDomainComponent;
import com.syratec.sat.migrationbatch.MigrationBatchDomainSearcher;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("lmMigrationBatchAllDomainComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class LMMigrationBatchAllDomainComponent
        extends MigrationBatchDomainComponent<LMMigrationBatchAllDomainSearchItem, LMMigrationBatchAllDomainSearchCriteria> {

    /**
     * Instantiates new search component for all domains, without filtering by unit state
     */
    public LMMigrationBatchAllDomainComponent() {
        // Both null arguments take the place where the committed variant passes
        // MigrationBatchUnitState.COMMITTED, which is how this component leaves the unit state
        // unfiltered.
        super(
                new MigrationBatchDomainSearcher<>(
                        LMMigrationBatchAllDomainSearchItem::new,
                        new LMMigrationBatchDomainCommonQueryBuilder(null)
                ), new LMMigrationBatchAllDomainSearchCriteria(),
                null
        );
    }
}
