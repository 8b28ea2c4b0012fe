/*
 * Check for domains that have no farm while their account has extents flag 46 on. Each match is
 * reported under DOMAIN with one fixed message that carries no per-record data. The criteria's id
 * and case-insensitive name filters narrow the results.
 */
package com.syratec.sat.configconsistency;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.ql.FlagsCriteria;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.SatEntity;
import com.syratec.sat.search.QLSearcherLongKey;

final class FreedomDomainHasNoFarmSearcher
        extends QLSearcherLongKey<DomainLocalHome, DomainLocal, ConfigConsistencyItem, ConfigConsistencySearchCriteria>
        implements NamedSearcher {

    private static final String MSG = "\"Web Enabled\" Domain has undefined \"Freedom Farm\" value.";

    public FreedomDomainHasNoFarmSearcher() {
        super(Entity.DOMAIN,
              "o",
              domain -> new ConfigConsistencyItem(domain, SatEntity.DOMAIN, MSG)
        );
    }

    @Override
    public String getSearcherName() {
        return "FreedomDomainHasNoFarm";
    }

    @Override
    public QLCondition createQL(ConfigConsistencySearchCriteria searchCriteria) {
        QLBuilder ql = new QLBuilder();
        // Selects domains whose farm reference is null.
        ql.addNullCondition("o.farm");

        // Only domains whose account has extents flag 46 set
        ql.addFlagCondition("o.partition.account.extents.flags", 46, FlagsCriteria.FlagCriterion.ON);
        
        ql.addEqualsCondition("o.id", searchCriteria.getId());
        ql.addCaseInsensitiveLikeCondition("o.name", searchCriteria.getName());
        return ql.getQLCondition();
    }

}
