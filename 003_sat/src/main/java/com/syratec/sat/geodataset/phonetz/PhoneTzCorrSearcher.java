/*
 * Builds a query over phone time zone correction entities, aliased "r", from a search item. Each
 * criterion becomes one condition on id, name, time zone id or description. Matching entities are
 * turned into PhoneTzCorrSearchItem rows.
 */
package com.syratec.sat.geodataset.phonetz;

import com.syratec.inf.interfaces.PhoneTzCorrLocal;
import com.syratec.inf.interfaces.PhoneTzCorrLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcher;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Supplier;

class PhoneTzCorrSearcher extends QLSearcher<PhoneTzCorrLocalHome, PhoneTzCorrLocal, PhoneTzCorrSearchItem, PhoneTzCorrSearchItem, Long> {
    private Supplier<QLBuilder> qlBuilderFactory;
    
    public PhoneTzCorrSearcher() {
        // The default constructor gets a fresh QLBuilder for every query, while the
        // package-private one lets tests supply their own builder.
        this(QLBuilder::new);
    }
    
    @VisibleForTesting
    PhoneTzCorrSearcher(Supplier<QLBuilder> qlBuilderFactory) {
        super(Entity.PHONE_TZ_CORR, "r", PhoneTzCorrSearchItem::new);
        this.qlBuilderFactory = qlBuilderFactory;
    }
    
    @Override
    public QLCondition createQL(PhoneTzCorrSearchItem searchCriteria) {
        QLBuilder ql = qlBuilderFactory.get();

        ql.addEqualsCondition("r.id", searchCriteria.getId());
        // The phone criterion is matched against the entity's name with a case-insensitive like
        // condition.
        ql.addCaseInsensitiveLikeCondition("r.name", searchCriteria.getPhone());
        ql.addEqualsCondition("r.timeZone.id", searchCriteria.getTimeZone().getId());
        ql.addCaseInsensitiveLikeCondition("r.description", searchCriteria.getDescription());

        return ql.getQLCondition();
    }
}
