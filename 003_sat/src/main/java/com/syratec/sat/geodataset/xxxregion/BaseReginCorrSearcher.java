/*
 * Builds the query condition for searching region correction records. Each call takes a fresh
 * QLBuilder from the supplier and adds an equality test on id. It then adds case-insensitive like
 * tests on name, region and description, all against the alias "r" given to the base searcher.
 */
package com.syratec.sat.geodataset.xxxregion;

import com.syratec.inf.interfaces.IRegionCorrLocal;
import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.IEntity;
import com.syratec.sat.search.QLSearcher;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Supplier;

class BaseReginCorrSearcher<TLocalHome extends QLExecutor, TLocalObject extends IRegionCorrLocal>
    extends QLSearcher<TLocalHome, TLocalObject, RegionCorrSearchItem, RegionCorrSearchItem, Long> {

	private Supplier<QLBuilder> qlBuilderFactory;

	public BaseReginCorrSearcher(IEntity<TLocalHome, TLocalObject, Long> entity) {
		this(entity, QLBuilder::new);
	}

	/**
	 * The builder supplier can be injected so tests can check which conditions are added.
	 */
	@VisibleForTesting
	BaseReginCorrSearcher(
	    IEntity<TLocalHome, TLocalObject, Long> entity,
	    Supplier<QLBuilder> qlBuilderFactory
	) {
		// "r" is the alias that every field path in createQL starts with.
		super(entity, "r", RegionCorrSearchItem::new);
		this.qlBuilderFactory = qlBuilderFactory;
	}

	@Override
	public QLCondition createQL(RegionCorrSearchItem searchItem) {
		QLBuilder ql = qlBuilderFactory.get();
		ql.addEqualsCondition("r.id", searchItem.getId());
		ql.addCaseInsensitiveLikeCondition("r.name", searchItem.getName());
		ql.addCaseInsensitiveLikeCondition("r.region", searchItem.getRegion());
		ql.addCaseInsensitiveLikeCondition("r.description", searchItem.getDescription());
		return ql.getQLCondition();
	}
}
