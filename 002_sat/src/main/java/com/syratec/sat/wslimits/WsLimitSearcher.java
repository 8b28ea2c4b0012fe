/*
 * Builds the query condition for searching limit records, using alias l and handing l.name and the
 * result row constructor to the base searcher. Each criterion is passed to the builder, which is
 * taken fresh from a supplier on every call. The package-private constructor lets tests inject
 * their own builder supplier.
 */
package com.syratec.sat.wslimits;

import com.syratec.inf.interfaces.DomainWSLimitLocal;
import com.syratec.inf.interfaces.DomainWSLimitLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcher;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Supplier;

public class WsLimitSearcher extends QLSearcher<DomainWSLimitLocalHome, DomainWSLimitLocal, WsLimitSearchItem, WsLimitSearchCriteria, Long> {
    private Supplier<QLBuilder> qlBuilderFactory;

    public WsLimitSearcher() {
        this(QLBuilder::new);
    }

    @VisibleForTesting
    WsLimitSearcher(Supplier<QLBuilder> qlBuilderFactory) {
        super(Entity.WEB_SERVICE_LIMIT, "l", "l.name", WsLimitSearchItem::new);
        this.qlBuilderFactory = qlBuilderFactory;
    }

    @Override
    public QLCondition createQL(WsLimitSearchCriteria searchCriteria) {
        QLBuilder ql = qlBuilderFactory.get();
        ql.addEqualsCondition("l.id", searchCriteria.getId());
        ql.addCaseInsensitiveLikeAnyCondition("l.name", searchCriteria.getDbName());
        // The name access.allowed is excluded from every search, whatever the other criteria.
        ql.addNotEqualsCondition("l.name", "access.allowed");
        ql.addEqualsCondition("l.value", searchCriteria.getValue());

        // With hasNoPartition, only limits without a domain match. Otherwise the partition name is
        // matched case-insensitively through the limit's domain.
        if(searchCriteria.isHasNoPartition()) {
            ql.addNullCondition("l.domain");
        }
        else{
            ql.addCaseInsensitiveLikeAnyCondition("l.domain.partition.name", searchCriteria.getPartitionName());
        }

        return ql.getQLCondition();
    }
}
