/*
 * Searcher for blacklisted passwords over the BLACKLIST_PASSWORD entity, with alias "o", that
 * builds result rows through the BlacklistedPasswordSearchItem constructor. createQL turns a
 * search item into a condition. It matches id and match type id by equality and pattern with a
 * case-insensitive like, using a fresh QLBuilder on each call.
 */
package com.syratec.sat.blacklistpassword;

import com.syratec.inf.interfaces.BlacklistedPasswordLocal;
import com.syratec.inf.interfaces.BlacklistedPasswordLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcherLongKey;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Supplier;

class BlacklistedPasswordSearcher extends
        QLSearcherLongKey<BlacklistedPasswordLocalHome, BlacklistedPasswordLocal,
                        BlacklistedPasswordSearchItem, BlacklistedPasswordSearchItem> {

    @VisibleForTesting
    static final String OBJECT_ID = "o.id";
    @VisibleForTesting
    static final String OBJECT_PATTERN = "o.pattern";
    @VisibleForTesting
    static final String OBJECT_MATCH_TYPE_ID = "o.matchTypeId";

    /**
     * A new builder is taken from this supplier on every createQL call, so conditions never carry
     * over between searches.
     */
    private Supplier<QLBuilder> builderFactory = QLBuilder::new;

    public BlacklistedPasswordSearcher(){
        super(Entity.BLACKLIST_PASSWORD, "o", BlacklistedPasswordSearchItem::new);
    }

    @Override
    public QLCondition createQL(BlacklistedPasswordSearchItem searchCriteria){
        QLBuilder ql = builderFactory.get();
        ql.addEqualsCondition(OBJECT_ID, searchCriteria.getId());
        ql.addCaseInsensitiveLikeCondition(OBJECT_PATTERN, searchCriteria.getPattern());
        // Criteria from the no-argument constructor give a null id here.
        ql.addEqualsCondition(OBJECT_MATCH_TYPE_ID, searchCriteria.getMatchType().getId());
        return ql.getQLCondition();
    }
}
