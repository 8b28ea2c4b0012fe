/*
 * Check for domains whose farm has a type that is not a Freedom type. createQL builds a condition
 * on alias "o": the farm type must differ from every Freedom database value, with the criteria's
 * id and case-insensitive name filters added. Each match is wrapped into an item under DOMAIN, and
 * its message names the domain's farm.
 */
package com.syratec.sat.configconsistency;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.FarmType;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.SatEntity;
import com.syratec.sat.search.QLSearcherLongKey;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

final class DomainHasNonFreedomFarmSearcher
        extends QLSearcherLongKey<DomainLocalHome, DomainLocal, ConfigConsistencyItem, ConfigConsistencySearchCriteria>
        implements NamedSearcher {

    private static final String MSG_DOMAIN_HAS_NON_FREEDOM_FARM = "\"Freedom Farm\" value is invalid: Farm \"%1$s\" isn't of Freedom type.";

    public DomainHasNonFreedomFarmSearcher() {
        super(Entity.DOMAIN,
              "o",
              domain -> new ConfigConsistencyItem(domain, SatEntity.DOMAIN, getMessage(domain))
        );
    }

    @Override
    public String getSearcherName() {
        return "DomainHasNonFreedomFarm";
    }

    @Override
    public QLCondition createQL(ConfigConsistencySearchCriteria searchCriteria) {
        QLBuilder ql = new QLBuilder();
        Set<Integer> freedomTypes = new HashSet<>();
        // Collects the database value of each FarmType flagged as Freedom; the set is rebuilt on
        // every call.
        Arrays.stream(FarmType.values()).filter(t -> t.isFreedom()).forEach(t -> freedomTypes.add(t.getDbValue()));
        ql.addNotEqualsToAllCondition("o.farm.type", freedomTypes);

        ql.addEqualsCondition("o.id", searchCriteria.getId());
        ql.addCaseInsensitiveLikeCondition("o.name", searchCriteria.getName());
        return ql.getQLCondition();
    }

    /**
     * Fills %1$s with the farm's name.
     */
    private static String getMessage(DomainLocal domain) {
        return String.format(MSG_DOMAIN_HAS_NON_FREEDOM_FARM, domain.getFarm().getName());
    }

}
