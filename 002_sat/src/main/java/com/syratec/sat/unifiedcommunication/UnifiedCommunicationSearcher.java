/*
 * Turns search criteria into a query condition on unified communication entities, matched under
 * the alias "uc". The id must match exactly, while the meta name and UI name use case-insensitive
 * like matching. Each result entity is turned into a search item.
 */
package com.syratec.sat.unifiedcommunication;

import com.syratec.inf.interfaces.UnifiedCommunicationLocal;
import com.syratec.inf.interfaces.UnifiedCommunicationLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcher;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Supplier;

class UnifiedCommunicationSearcher
        extends QLSearcher<UnifiedCommunicationLocalHome, UnifiedCommunicationLocal, UnifiedCommunicationSearchItem, UnifiedCommunicationSearchItem, Long> {

    /**
     * Gives a new builder for each createQL call, so no conditions carry over from an earlier
     * search.
     */
    private Supplier<QLBuilder> qlBuilderFactory;

    public UnifiedCommunicationSearcher() {
        this(QLBuilder::new);
    }

    @VisibleForTesting
    UnifiedCommunicationSearcher(Supplier<QLBuilder> qlBuilderFactory) {
        super(Entity.UNIFIED_COMMUNICATION, "uc", UnifiedCommunicationSearchItem::new);
        this.qlBuilderFactory = qlBuilderFactory;
    }

    @Override
    public QLCondition createQL(UnifiedCommunicationSearchItem searchCriteria) {
        QLBuilder ql = qlBuilderFactory.get();
        ql.addEqualsCondition("uc.id", searchCriteria.getId());
        // The criterion metaName is matched against the entity's name property.
        ql.addCaseInsensitiveLikeCondition("uc.name", searchCriteria.getMetaName());
        ql.addCaseInsensitiveLikeCondition("uc.uiName", searchCriteria.getUiName());
        return ql.getQLCondition();
    }

}
