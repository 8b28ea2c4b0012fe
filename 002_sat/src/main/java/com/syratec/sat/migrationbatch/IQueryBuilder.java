/*
 * Adds conditions drawn from search criteria to a query builder. As in FailedReasonQueryBuilder,
 * property paths are prefixed with the object value name.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ql.QLBuilder;

public interface IQueryBuilder<TSearchCriteria> {
    void build(String objectValueName, QLBuilder builder, TSearchCriteria criteria);
}
