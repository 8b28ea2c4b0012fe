/*
 * Builds the query condition for domain type searches over the alias dt, with result entities
 * mapped into DomainTypeSearchItems.
 */
package com.syratec.sat.domaintype;

import com.syratec.inf.interfaces.DomainTypeLocal;
import com.syratec.inf.interfaces.DomainTypeLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcherLongKey;

import java.util.function.Supplier;

class DomainTypeSearcher extends
                          QLSearcherLongKey<DomainTypeLocalHome, DomainTypeLocal, DomainTypeSearchItem, DomainTypeSearchItem> {

    /**
     * Held as a Supplier so each createQL call gets a fresh QLBuilder.
     */
    private Supplier<QLBuilder> qLBuilderFactory = QLBuilder::new;

    public DomainTypeSearcher() {
        super(Entity.DOMAIN_TYPE, "dt", "dt.name",
                DomainTypeSearchItem::new);
    }

    @Override
    public QLCondition createQL(DomainTypeSearchItem searchCriteria) {
        QLBuilder ql = qLBuilderFactory.get();

        // Two criteria combine: an exact match on id and a case-insensitive like on name. Both
        // values are passed even when null, so QLBuilder decides how blank criteria are handled.
        ql.addEqualsCondition("dt.id", searchCriteria.getId());
        ql.addCaseInsensitiveLikeCondition("dt.name", searchCriteria.getName());

        return ql.getQLCondition();
    }

}
