/*
 * Builds the query condition for rate-plan searches over the dp alias and maps each matching
 * entity to a DialPlanSearchItem.
 */
package com.syratec.sat.dialplan;

import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.inf.acct.interfaces.DialPlanLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcher;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Supplier;

class DialPlanSearcher extends QLSearcher<DialPlanLocalHome, DialPlanLocal, DialPlanSearchItem, DialPlanSearchItem, Long> {

    private Supplier<QLBuilder> qlBuilderFactory;

    public DialPlanSearcher() {
        // The public constructor supplies QLBuilder::new, while the package-private one accepts
        // another supplier.
        this(QLBuilder::new);
    }

    @VisibleForTesting
    DialPlanSearcher(Supplier<QLBuilder> qlBuilderFactory) {
        super(Entity.RATE_PLAN, "dp", "dp.name", DialPlanSearchItem::new);
        this.qlBuilderFactory = qlBuilderFactory;
    }

    @Override
    public QLCondition createQL(DialPlanSearchItem searchCriteria) {
        // With the default supplier each call gets a new builder, so conditions from an earlier
        // search do not carry over.
        QLBuilder ql = qlBuilderFactory.get();
        ql.addEqualsCondition("dp.id", searchCriteria.getId());
        // The name is matched ignoring case, and minBalance is not part of the condition.
        ql.addCaseInsensitiveLikeCondition("dp.name", searchCriteria.getName());
        ql.addEqualsCondition("dp.isDnisDialPlan", searchCriteria.getIsDnisDialPlan());
        return ql.getQLCondition();
    }
}
