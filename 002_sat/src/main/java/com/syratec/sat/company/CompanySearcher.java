/*
 * Turns a CompanySearchItem into a query condition over companies aliased "c", and the base class
 * maps results back into CompanySearchItem rows.
 */
package com.syratec.sat.company;

import com.syratec.inf.interfaces.CompanyLocal;
import com.syratec.inf.interfaces.CompanyLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcher;

import java.util.function.Supplier;

class CompanySearcher extends QLSearcher<CompanyLocalHome, CompanyLocal, CompanySearchItem, CompanySearchItem, Long> {
    private Supplier<QLBuilder> qlBuilderFactory = QLBuilder::new;

    public CompanySearcher() {
        super(Entity.COMPANY, "c", CompanySearchItem.class, CompanySearchItem::new);
    }

    @Override
    public QLCondition createQL(CompanySearchItem searchCriteria) {
        // Each criterion field feeds one condition: id by equality, name by a case-insensitive
        // like match.
        QLBuilder ql = qlBuilderFactory.get();
        ql.addEqualsCondition("c.id", searchCriteria.getId());
        ql.addCaseInsensitiveLikeCondition("c.name", searchCriteria.getName());

        return ql.getQLCondition();
    }
}
