/*
 * Builds the query condition for region correction searches over the entity under the alias "r".
 * It adds one condition per criterion through a QLBuilder, which comes from a supplier that tests
 * can swap out.
 */
package com.syratec.sat.geodataset.regiontz;

import com.syratec.inf.interfaces.RegionTzCorrLocal;
import com.syratec.inf.interfaces.RegionTzCorrLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcher;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Supplier;

class RegionTzCorrSearcher extends QLSearcher<RegionTzCorrLocalHome,
        RegionTzCorrLocal, RegionTzCorrSearchItem, RegionTzCorrSearchItem, Long> {

	private Supplier<QLBuilder> qlBuilderFactory;

	public RegionTzCorrSearcher() {
		this(QLBuilder::new);
	}

	@VisibleForTesting
	RegionTzCorrSearcher(Supplier<QLBuilder> qlBuilderFactory) {
		super(Entity.REGION_TZ_CORR, "r", RegionTzCorrSearchItem::new);
		this.qlBuilderFactory = qlBuilderFactory;
	}

	@Override
	public QLCondition createQL(RegionTzCorrSearchItem searchCriteria) {
		QLBuilder ql = qlBuilderFactory.get();
		// The id and time-zone id must be equal, while the region (stored as name) and the
		// description are matched with case-insensitive like.
		ql.addEqualsCondition("r.id", searchCriteria.getId());
		ql.addCaseInsensitiveLikeCondition("r.name", searchCriteria.getRegion());
		ql.addEqualsCondition("r.timeZone.id", searchCriteria.getTimeZone().getId());
		ql.addCaseInsensitiveLikeCondition("r.description", searchCriteria.getDescription());
		return ql.getQLCondition();
	}

}
