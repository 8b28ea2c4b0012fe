/*
 * Searches migration rules through the SCC service, then fills in display names that the service
 * records lack. The generic base reads one rule or a page of rules through the service's
 * readMigrationRule and selectMigrationRules. Each result then passes through fillRelations. It
 * gathers the distinct numeric domain ids, resolves them to partition names in one batch through
 * the mapper, and sets data-center and farm names from their caches. Components come from the base
 * class and can be replaced through setComponents.
 */
package com.syratec.sat.scc.migrationrule;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.NamedIdObjectsHolder;
import com.syratec.sat.datacenter.DataCentersCache;
import com.syratec.sat.domain.wfm.NamedStringIdValue;
import com.syratec.sat.scc.ISccService;
import com.syratec.sat.scc.SccSearcher;
import com.syratec.sat.scc.farm.SccFarms;
import com.syratec.sat.scc.model.MigrationRule;
import com.syratec.sat.seam.Components;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class SccMigrationRuleSearcher
        extends SccSearcher<SccMigrationRuleSearchItem, SccMigrationRuleSearchCriteria, MigrationRule> {

    private static final Logger LOG = new Logger(SccMigrationRuleSearcher.class);

    /**
     * Display name for rules whose domain id is the any-domain marker.
     */
    private static final String ANY_DOMAIN_MARKER = "[ ANY ]";

    private final SccMigrationRulePartitionItemConverter converter;

    public SccMigrationRuleSearcher() {
        // Each service record becomes a search item through the item's one-argument constructor.
        this(SccMigrationRuleSearchItem::new, new SccMigrationRulePartitionItemConverter());
    }

    @VisibleForTesting
    protected SccMigrationRuleSearcher(Function<MigrationRule, SccMigrationRuleSearchItem> searchItemFactory,
                                       SccMigrationRulePartitionItemConverter converter) {
        // Hands the service's single-read and page-select methods to the base, which turns records
        // into items through searchItemFactory.
        super(
                ISccService::readMigrationRule,
                ISccService::selectMigrationRules,
                null,
                searchItemFactory
        );

        this.converter = converter;
    }

    @Override
    public Collection<SccMigrationRuleSearchItem> search(SccMigrationRuleSearchCriteria searchCriteria,
                                                         int offset,
                                                         int limit,
                                                         Collection<AdvancedDataModel.SortField> sortFields) {
        // Names are filled after the base has paged, so the lookups cover only the returned page.
        return fillRelations(super.search(searchCriteria, offset, limit, sortFields));
    }

    @Override
    public SccMigrationRuleSearchItem searchById(String id) throws DBObjectNotFoundException {
        // Wraps the single item in a one-element set so the same batch path fills it; the same
        // item object is returned.
        return fillRelations(Collections.singleton(super.searchById(id))).iterator().next();
    }

    @Override
    @VisibleForTesting
    protected void setComponents(Components components) {
        super.setComponents(components);
    }

    /**
     * Changes the given items in place and returns the same collection. For example, domain ids
     * "0", "7", "7" and "x" yield the id set {7}: "0" is the any marker, the duplicate collapses,
     * and "x" fails parsing, becomes null and is filtered out.
     */
    private Collection<SccMigrationRuleSearchItem> fillRelations(Collection<SccMigrationRuleSearchItem> items) {
        Set<Long> domainsIds = items.stream()
                .map((SccMigrationRuleSearchItem item) -> stringToLongDomainId(item.getDomain().getId()))
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
        LOG.info("domainsIds: " + domainsIds);
        List<NamedIdObject<Long>> names = component(DomainIdToPartitionNameMapper.class).loadPartitionsNames(domainsIds);
        // Indexes the loaded names by the string form of each domain id, so they match the items'
        // string ids.
        NamedIdObjectsHolder<String> domains = new NamedIdObjectsHolder<>(names, String::valueOf);

        DataCentersCache dataCentersCache = component(DataCentersCache.class);
        SccFarms sccFarms = component(SccFarms.class);

        for (SccMigrationRuleSearchItem item : items) {
            NamedStringIdValue domain = item.getDomain();
            // Any-domain rows get the marker without a lookup; every other row takes its name from
            // the batch just loaded.
            String partitionName = converter.isAnyDomain(domain.getId()) ? ANY_DOMAIN_MARKER : domains.getById(domain.getId()).getName();
            domain.setName(partitionName);

            NamedStringIdValue dataCenter = item.getDataCenter();
            // Data-center and farm names come from component caches and replace the null name, or
            // the farm-id placeholder, set by the item constructor.
            dataCenter.setName(dataCentersCache.getById(dataCenter.getId()).getName());

            NamedStringIdValue sccFarm = item.getSccFarm();
            sccFarm.setName(sccFarms.getById(sccFarm.getId()).getName());
        }

        return items;
    }

    private Long stringToLongDomainId(String id) {
        try {
            // Null and the any marker give null, so they are left out of the lookup set; "15"
            // gives 15L.
            return id == null || converter.isAnyDomain(id) ? null : Long.valueOf(id);
        } catch (NumberFormatException e) {
            // Only the message is logged at error level; the full exception is logged at trace
            // level.
            LOG.error(e.getMessage());
            LOG.trace(e);
            return null;
        }
    }

    /**
     * Resolves a component through the Components held by the base class, which tests can replace.
     */
    private <T> T component(Class<T> cls) {
        return getComponents().component(cls);
    }
}
