/*
 * Turns a VerintEnvSearchItem filled with criteria into a query condition over Verint Environment
 * beans, with results mapped back into VerintEnvSearchItem rows.
 */
package com.syratec.sat.verintenv;

import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.inf.interfaces.VerintEnvLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcher;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Supplier;

/**
 * Search Verint Environment entities.
 */
class VerintEnvSearcher extends QLSearcher<
        VerintEnvLocalHome, VerintEnvLocal,
        VerintEnvSearchItem, VerintEnvSearchItem, Long> {

    /**
     * Called once per createQL call, so each search starts from an empty builder. Tests can pass
     * their own supplier through the package-private constructor.
     */
    private final Supplier<QLBuilder> qlBuilderFactory;

    public VerintEnvSearcher() {
        this(QLBuilder::new);
    }

    @VisibleForTesting
    VerintEnvSearcher(final Supplier<QLBuilder> qlBuilderFactory) {
        // The alias "v" given here is the prefix of every path in createQL, so the two must change
        // together.
        super(Entity.VERINT_ENV, "v", VerintEnvSearchItem::new);
        this.qlBuilderFactory = qlBuilderFactory;
    }

    @Override
    public QLCondition createQL(VerintEnvSearchItem searchCriteria) {
        QLBuilder ql = qlBuilderFactory.get();
        // Id and enabled use equality; name, OTG ID and URL use case-insensitive like matching.
        ql.addEqualsCondition("v.id", searchCriteria.getId());
        ql.addCaseInsensitiveLikeCondition("v.name", searchCriteria.getName());
        ql.addEqualsCondition("v.enabled", searchCriteria.getEnabled());
        ql.addCaseInsensitiveLikeCondition("v.otgId", searchCriteria.getOtgId());
        ql.addCaseInsensitiveLikeCondition("v.enterpriseManagementUrl", searchCriteria.getEnterpriseManagementUrl());
        return ql.getQLCondition();
    }
}
