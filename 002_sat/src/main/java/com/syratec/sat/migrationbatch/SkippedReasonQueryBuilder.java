/*
 * Adds an equality condition on the skippedReason property of the queried object, using the reason
 * that the supplied getter extracts from the search criteria.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchDomainSkippedReason;
import com.syratec.ql.QLBuilder;

import java.util.function.Function;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class SkippedReasonQueryBuilder<TSearchCriteria> implements IQueryBuilder<TSearchCriteria> {

    /**
     * Extracts the skipped-reason filter from the criteria.
     */
    private final Function<TSearchCriteria, MigrationBatchDomainSkippedReason> skippedReasonGetter;

    @Override
    public void build(String objectValueName, QLBuilder ql, TSearchCriteria criteria) {
        MigrationBatchDomainSkippedReason reason = skippedReasonGetter.apply(criteria);
        // A null reason passes null as the compared value instead of failing on getReason.
        ql.addEqualsCondition(objectValueName + ".skippedReason", reason == null ? null : reason.getReason());
    }
}
