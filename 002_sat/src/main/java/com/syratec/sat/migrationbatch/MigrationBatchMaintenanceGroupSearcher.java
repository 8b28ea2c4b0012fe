/*
 * Searches MigrationBatchMaintenanceGroup records by QL. It is built the same way as the domain
 * searcher, but uses the alias "mbmg" and the maintenance group home. The superclass owns query
 * execution: each query is handed to a lambda that creates the home and calls executeQL. Results
 * are mapped to search items by the supplied extractor. createQL produces the filter condition by
 * running every query builder over one fresh QLBuilder.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.LocalHomesFactory;
import com.syratec.sat.search.QLSearcher;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.Collections;
import java.util.function.Function;
import java.util.function.Supplier;

public class MigrationBatchMaintenanceGroupSearcher<TSearchItem, TSearchCriteria> extends
	QLSearcher<MigrationBatchMaintenanceGroupLocalHome, MigrationBatchMaintenanceGroupLocal, TSearchItem, TSearchCriteria, Long> {

	/**
	 * Called once per createQL, so each search starts from an empty builder.
	 */
	private Supplier<QLBuilder> qlBuilderFactory;
	private Collection<IQueryBuilder> queryBuilders;

	public MigrationBatchMaintenanceGroupSearcher(Function<MigrationBatchMaintenanceGroupLocal, TSearchItem> extractor,
		IQueryBuilder queryBuilder) {

		// The single-builder constructor delegates with a one-element immutable list.
		this(new LocalHomesFactory(), QLBuilder::new, extractor, Collections.singletonList(queryBuilder));
	}

	public MigrationBatchMaintenanceGroupSearcher(Function<MigrationBatchMaintenanceGroupLocal, TSearchItem> extractor,
		Collection<IQueryBuilder> queryBuilders) {

		this(new LocalHomesFactory(), QLBuilder::new, extractor, queryBuilders);
	}

	@VisibleForTesting
	MigrationBatchMaintenanceGroupSearcher(LocalHomesFactory localHomes, Supplier<QLBuilder> qlBuilderFactory,
		Function<MigrationBatchMaintenanceGroupLocal, TSearchItem> extractor,
		Collection<IQueryBuilder> queryBuilders) {

		// Arguments in order: entity name, query executor, null, alias, id path, id cast to
		// String, and the row extractor.
		super("MigrationBatchMaintenanceGroup",
			(query, args) -> localHomes.createMigrationBatchMaintenanceGroupHome().executeQL(query, args), null, "mbmg",
			"mbmg.id", id -> (String)id, extractor);

		this.qlBuilderFactory = qlBuilderFactory;
		this.queryBuilders = queryBuilders;
	}

	@Override
	public QLCondition createQL(TSearchCriteria searchCriteria) {
		QLBuilder ql = qlBuilderFactory.get();

		// Each builder receives the alias "mbmg", so the conditions it writes must refer to that
		// alias. Builders apply in iteration order against the shared builder.
		queryBuilders.stream().forEach(builder -> builder.build("mbmg", ql, searchCriteria));

		// The condition reflects everything every builder added during this call.
		return ql.getQLCondition();
	}

	@VisibleForTesting
	Supplier<QLBuilder> getQlBuilderFactory() {
		return qlBuilderFactory;
	}

	@VisibleForTesting
	Collection<IQueryBuilder> getQueryBuilders() {
		return queryBuilders;
	}
}
