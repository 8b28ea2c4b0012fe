/*
 * Adds an equality condition on a failed-reason property to a query, and reads the reason from the
 * search criteria through a getter supplied at construction.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchDomainFailedReason;
import com.syratec.ql.QLBuilder;

import java.util.function.Function;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class FailedReasonQueryBuilder<TSearchCriteria> implements IQueryBuilder<TSearchCriteria> {
    private final Function<TSearchCriteria, MigrationBatchDomainFailedReason> failedReasonGetter;

    @Override
    public void build(String objectValueName, QLBuilder builder, TSearchCriteria searchCriteria) {
        MigrationBatchDomainFailedReason reason = failedReasonGetter.apply(searchCriteria);
        // The property path is the object value name plus ".failedReason", so "d" gives
        // "d.failedReason". A null reason passes null as the compared value.
        builder.addEqualsCondition(objectValueName + ".failedReason", reason == null ? null : reason.getReason());
    }
}
