/*
 * Searches MigrationBatchDomain records by QL. The superclass receives the entity name and an
 * executor that runs each query on the MigrationBatchDomain home. It also receives the alias
 * "mbd", the id path "mbd.id", an id-to-String cast and the extractor that turns each local entity
 * into a search item. createQL starts from a fresh builder and lets every query builder add its
 * conditions against the alias "mbd". It then returns the combined condition.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.inf.interfaces.MigrationBatchDomainLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.LocalHomesFactory;
import com.syratec.sat.search.QLSearcher;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.Collections;
import java.util.function.Function;
import java.util.function.Supplier;

public class MigrationBatchDomainSearcher<TSearchItem, TSearchCriteria>
		extends QLSearcher<MigrationBatchDomainLocalHome, MigrationBatchDomainLocal, TSearchItem, TSearchCriteria, Long> {
	private Supplier<QLBuilder> qlBuilderFactory;
	private Collection<IQueryBuilder> queryBuilders;

	public MigrationBatchDomainSearcher(Function<MigrationBatchDomainLocal, TSearchItem> extractor,
		IQueryBuilder queryBuilder) {

		// A single builder is wrapped in a singleton list, so both public constructors end in the
		// same collection-based constructor.
		this(new LocalHomesFactory(), QLBuilder::new, extractor, Collections.singletonList(queryBuilder));
	}

	public MigrationBatchDomainSearcher(Function<MigrationBatchDomainLocal, TSearchItem> extractor,
		Collection<IQueryBuilder> queryBuilders) {

		this(new LocalHomesFactory(), QLBuilder::new, extractor, queryBuilders);
	}

	@VisibleForTesting
	MigrationBatchDomainSearcher(LocalHomesFactory localHomes, Supplier<QLBuilder> qlBuilderFactory,
		Function<MigrationBatchDomainLocal, TSearchItem> extractor, Collection<IQueryBuilder> queryBuilders) {

		// The home is created inside the lambda, and so once for each executed query rather than
		// once at construction.
		super("MigrationBatchDomain", (query, args) -> localHomes.createMigrationBatchDomainHome().executeQL(query, args), null, "mbd", "mbd.id",
			id -> (String)id, extractor);

		this.qlBuilderFactory = qlBuilderFactory;
		this.queryBuilders = queryBuilders;
	}

	@Override
	public QLCondition createQL(TSearchCriteria searchCriteria) {
		// A fresh builder per call keeps conditions from one search from leaking into the next.
		QLBuilder ql = qlBuilderFactory.get();

		// Builders run in the collection's iteration order and share one QLBuilder. An empty
		// collection returns the condition of an untouched builder.
		queryBuilders.stream().forEach(builder -> builder.build("mbd", ql, searchCriteria));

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
