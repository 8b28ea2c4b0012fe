/*
 * Builds the query for the zip code search screen and passes ZipCodeSearchItem::new to build the
 * result items. The entity is aliased zc, and its id column holds the code.
 */
package com.syratec.sat.zipcode;

import com.syratec.inf.interfaces.ZipCodeLocal;
import com.syratec.inf.interfaces.ZipCodeLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcher;

import java.util.function.Supplier;

class ZipCodeSearcher extends QLSearcher<ZipCodeLocalHome, ZipCodeLocal, ZipCodeSearchItem, ZipCodeSearchItem, String> {

    private Supplier<QLBuilder> qlBuilderFactory = QLBuilder::new;

    public ZipCodeSearcher() {
        super(Entity.ZIP_CODE, "zc", "zc.id", ZipCodeSearchItem::new);
    }

    @Override
    public QLCondition createQL(ZipCodeSearchItem searchCriteria) {
        // A new builder is made on each call, so conditions from an earlier search never carry
        // over.
        QLBuilder ql = qlBuilderFactory.get();

        // Only the five text fields are matched, case-insensitively with LIKE; useDST and
        // gmtOffset are not filtered.
        ql.addCaseInsensitiveLikeCondition("zc.id", searchCriteria.getCode());
        ql.addCaseInsensitiveLikeCondition("zc.city", searchCriteria.getCity());
        ql.addCaseInsensitiveLikeCondition("zc.state", searchCriteria.getState());
        ql.addCaseInsensitiveLikeCondition("zc.country", searchCriteria.getCountry());
        ql.addCaseInsensitiveLikeCondition("zc.county", searchCriteria.getCounty());

        return ql.getQLCondition();
    }
}
