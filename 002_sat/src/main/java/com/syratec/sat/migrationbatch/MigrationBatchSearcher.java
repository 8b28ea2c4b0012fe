/*
 * Builds the QL condition for migration batch searches from MigrationBatchSearchCriteria. The
 * QLSearcher base receives the entity, the alias "mb", the "mb.name" path and
 * MigrationBatchSearchItem::new, which turns each result into a search row. Conditions on the
 * batch itself, on its domains through a join, and on the creation-time range are all added to one
 * builder.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.inf.interfaces.MigrationBatchLocal;
import com.syratec.inf.interfaces.MigrationBatchLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcher;

import java.util.function.Supplier;

class MigrationBatchSearcher extends QLSearcher<MigrationBatchLocalHome, MigrationBatchLocal, MigrationBatchSearchItem, MigrationBatchSearchCriteria, Long> {

    /**
     * Each call to createQL takes a fresh builder from this supplier, so conditions from one
     * search never carry into the next.
     */
    private Supplier<QLBuilder> qlBuilderFactory = QLBuilder::new;

    public MigrationBatchSearcher() {
        super(Entity.MIGRATION_BATCH, "mb", "mb.name", MigrationBatchSearchItem::new);
    }

    @Override
    public QLCondition createQL(MigrationBatchSearchCriteria searchCriteria) {
        final QLBuilder ql = qlBuilderFactory.get();
        // The id, name, paused and data center id are passed without null checks, so handling of
        // absent values is left to QLBuilder.
        ql.addEqualsCondition("mb.id", searchCriteria.getId());
        ql.addCaseInsensitiveLikeCondition("mb.name", searchCriteria.getName());
        // The enum filters are translated to their stored codes. The null guards are needed
        // because reading the code dereferences the enum.
        if (searchCriteria.getType() != null) {
            ql.addEqualsCondition("mb.migrationType", searchCriteria.getType().getType());
        }
        if (searchCriteria.getPriority() != null) {
            ql.addEqualsCondition("mb.priority", searchCriteria.getPriority().getPriority());
        }
        if (searchCriteria.getStatus() != null) {
            ql.addEqualsCondition("mb.status", searchCriteria.getStatus().getStatus());
        }
        ql.addEqualsCondition("mb.paused", searchCriteria.getPaused());
        ql.addEqualsCondition("mb.mgrTargetDataCenter.id", searchCriteria.getMgrTargetDataCenter().getId());

        // Joins the batch's migrationBatchDomains under the alias d, then matches on the domain id
        // and on the domain name without regard to case.
        ql.addEqualsCondition("IN (mb.migrationBatchDomains) as d", "d.domain.id", searchCriteria.getDomainId());
        ql.addCaseInsensitiveLikeCondition("IN (mb.migrationBatchDomains) as d", "d.domain.name", searchCriteria.getDomainName());
        // Limits results to batches created between createdAtFrom and createdAtTo.
        ql.addDateTimeBetweenCondition("mb.createdAt", searchCriteria.getCreatedAtFrom(), searchCriteria.getCreatedAtTo());
        return ql.getQLCondition();
    }

}
