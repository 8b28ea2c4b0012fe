/*
 * Builds the query condition for location searches from the optional id, name and reserved
 * criteria. Each criterion adds a condition only when it applies.
 */
package com.syratec.sat.location;

import com.syratec.inf.acct.interfaces.LocationLocal;
import com.syratec.inf.acct.interfaces.LocationLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcher;

import java.util.function.Supplier;

class LocationSearcher extends QLSearcher<LocationLocalHome, LocationLocal, LocationSearchItem, LocationSearchItem, Long> {
    
    /**
     * Kept as a supplier so that another builder can be substituted for the default constructor.
     */
    private Supplier<QLBuilder> qlBuilderFactory = QLBuilder::new;
    
    LocationSearcher() {
        super(Entity.LOCATION, "l", LocationSearchItem::new);
    }
    
    @Override
    public QLCondition createQL(LocationSearchItem searchCriteria) {
        QLBuilder ql = qlBuilderFactory.get();
        // id
        if (searchCriteria.getId() != null) {
            // The id is narrowed to short. shortValue keeps only the low 16 bits, so an id of
            // 70000 would be searched as 4464.
            ql.addEqualsCondition("l.id", Short.valueOf(searchCriteria.getId().shortValue()));
        }
        // name
        ql.addCaseInsensitiveLikeCondition("l.name", searchCriteria.getName());
        // reserved
        if (searchCriteria.getReserved() != null) {
            if (searchCriteria.getReserved()) {
                // Reserved means id below 101, which is 100 or less. Not reserved means id above
                // 100, so the two branches split the ids at 100 with no overlap.
                ql.addCondition("l.id", (short)101, QLBuilder.QLOperator.LT);
            } else {
                ql.addCondition("l.id", (short)100, QLBuilder.QLOperator.GT);
            }
        }
        return ql.getQLCondition();
    }
}
