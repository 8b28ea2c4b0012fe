/*
 * Turns a search item into a query condition over the postcode correction entity under the alias
 * "r". It adds one condition per criterion through a QLBuilder, which comes from a supplier that
 * tests can replace.
 */
package com.syratec.sat.geodataset.postcodetz;

import com.syratec.inf.interfaces.PostcodeTzCorrLocal;
import com.syratec.inf.interfaces.PostcodeTzCorrLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcher;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Supplier;

class PostcodeTzCorrSearcher extends QLSearcher<PostcodeTzCorrLocalHome,
        PostcodeTzCorrLocal, PostcodeTzCorrSearchItem, PostcodeTzCorrSearchItem, Long> {

	private Supplier<QLBuilder> qlBuilderFactory;

	public PostcodeTzCorrSearcher() {
		this(QLBuilder::new);
	}

	@VisibleForTesting
	PostcodeTzCorrSearcher(Supplier<QLBuilder> qlBuilderFactory) {
		super(Entity.POSTCODE_TZ_CORR, "r", PostcodeTzCorrSearchItem::new);
		this.qlBuilderFactory = qlBuilderFactory;
	}

	@Override
	public QLCondition createQL(PostcodeTzCorrSearchItem searchCriteria) {
		QLBuilder ql = qlBuilderFactory.get();
		// The id and time-zone id are matched exactly, while the postcode (stored as name) and the
		// description use case-insensitive like matching.
		ql.addEqualsCondition("r.id", searchCriteria.getId());
		ql.addCaseInsensitiveLikeCondition("r.name", searchCriteria.getPostcode());
		ql.addEqualsCondition("r.timeZone.id", searchCriteria.getTimeZone().getId());
		ql.addCaseInsensitiveLikeCondition("r.description", searchCriteria.getDescription());
		return ql.getQLCondition();
	}

}
