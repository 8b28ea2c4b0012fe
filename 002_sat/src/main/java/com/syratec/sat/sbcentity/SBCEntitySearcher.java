/*
 * Builds the query condition for searching SBC entities from a search item. It filters on id
 * equality, a case-insensitive like on name, and equality on the data center id. Each property
 * path uses the alias "o", the same alias the constructor hands to the base searcher.
 */
package com.syratec.sat.sbcentity;

import com.syratec.inf.interfaces.SBCEntityLocal;
import com.syratec.inf.interfaces.SBCEntityLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcherLongKey;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Supplier;

final class SBCEntitySearcher
    extends QLSearcherLongKey<SBCEntityLocalHome, SBCEntityLocal, SBCEntitySearchItem, SBCEntitySearchItem> {

    /**
     * Property paths are prefixed with "o", so they must stay in step with the alias passed to
     * super.
     */
    @VisibleForTesting
    static final String OBJECT_ID = "o.id";
    @VisibleForTesting
    static final String OBJECT_NAME = "o.name";
    @VisibleForTesting
    static final String OBJECT_DATA_CENTER_ID = "o.dataCenter.id";

    /**
     * A supplier rather than a shared instance, so each createQL call gets its own new builder.
     */
    private Supplier<QLBuilder> builderFactory = QLBuilder::new;

    public SBCEntitySearcher() {
        super(Entity.SBC_ENTITY, "o", SBCEntitySearchItem::new);
    }

    @Override
    public QLCondition createQL(SBCEntitySearchItem searchCriteria) {
        QLBuilder ql = builderFactory.get();
        ql.addEqualsCondition(OBJECT_ID, searchCriteria.getId());
        ql.addCaseInsensitiveLikeCondition(OBJECT_NAME, searchCriteria.getName());
        // The data center is dereferenced here, so a search item whose getDataCenter() returns
        // null throws a NullPointerException.
        ql.addEqualsCondition(OBJECT_DATA_CENTER_ID, searchCriteria.getDataCenter().getId());
        return ql.getQLCondition();
    }
}
