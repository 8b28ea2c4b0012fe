/*
 * Conversation-scoped Seam bean that finds records breaking configuration rules. When the bean is
 * created, it builds every registered check (an entity paired with a named searcher), fails on
 * duplicate check names, drops checks disabled in configuration, sorts the rest by entity name and
 * hands the list to its inner searcher. Each search or count builds a CompositeSearcher over the
 * checks for the criteria's entity, or over all checks when no entity is chosen, so findings from
 * several checks page as one list. getAllEntities exposes the distinct entities covered by the
 * remaining checks.
 */
package com.syratec.sat.configconsistency;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.ISatEntity;
import com.syratec.sat.NamedIdObjectFactory;
import com.syratec.sat.SatEntity;
import com.syratec.sat.SearchBean;
import com.syratec.sat.SearchBeanLongKey;
import com.syratec.sat.SearcherLongKey;
import com.syratec.sat.vccconfig.VccConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * This bean provide capability to search objects in SAT which don't conform business rules - configuration
 * spoiled records.
 */
@Name("configConsistency")
@Scope(ScopeType.CONVERSATION)
public class ConfigConsistencyBean extends SearchBeanLongKey<ConfigConsistencyItem, ConfigConsistencySearchCriteria>{

    /**
     * Configuration keyed by this class's full name, read once in createSearchers for the disabled
     * check names.
     */
    private static final VccConfig VCC_CONFIG =
            new VccConfig("com.syratec.sat.configconsistency.ConfigConsistencyBean");

    /**
     * All available searchers.
     */
    private List<EntitySearcher> searchers;

    /**
     * The inner searcher starts without a check list; createBean supplies it.
     */
    public ConfigConsistencyBean() {
        super(new ConfigConsistencySearcher(), new ConfigConsistencySearchCriteria());
    }

    @Override
    @Create
    public void createBean() {
        // The check list is handed to the inner searcher before the superclass creation step, so
        // it is not null by the time that step runs.
        searchers = createSearchers();
        ((ConfigConsistencySearcher) getSearcher()).setSearchers(searchers);
        super.createBean();
    }

    /**
     * The set drops repeats, so two CLUSTER checks yield one CLUSTER entry. Each entity is wrapped
     * with itself as id and its item name as name, then sorted by name.
     */
    public List<NamedIdObject<ISatEntity>> getAllEntities() {
        Set<ISatEntity> entities =
                searchers.stream()
                .map(EntitySearcher::getSatEntity)
                .collect(Collectors.toSet());

        List<NamedIdObject<ISatEntity>> result = NamedIdObjectFactory.create(entities, e -> e, ISatEntity::getItemName);

        result.sort(NamedObjectComparator.getInstance());

        return result;
    }

    /**
     * Adapts the bean's searcher contract to a fresh CompositeSearcher per call; its only state is
     * the check list set at creation.
     */
    private static final class ConfigConsistencySearcher implements SearchBean.Searcher<ConfigConsistencyItem, ConfigConsistencySearchCriteria, Long> {


        private List<EntitySearcher> searchers;



        public void setSearchers(List<EntitySearcher> searchers) {
            this.searchers = searchers;
        }

        @Override
        public Collection<ConfigConsistencyItem> search(ConfigConsistencySearchCriteria searchCriteria, int offset, int limit, Collection<AdvancedDataModel.SortField> sortFields) {
            // search and getCount apply the same filter to the same list, so page contents and
            // totals agree.
            return createSearcher(searchCriteria.getEntity()).search(searchCriteria, offset, limit, sortFields);
        }

        @Override
        public int getCount(ConfigConsistencySearchCriteria searchCriteria) {
            return createSearcher(searchCriteria.getEntity()).getCount(searchCriteria);
        }

        @Override
        public ConfigConsistencyItem searchById(Long id) throws DBObjectNotFoundException {
            throw new UnsupportedOperationException();
        }

        /**
         * Entities are compared by identity, and a null entity selects every check. Because the
         * list is sorted by entity name, results for all entities come grouped by entity.
         */
        private SearcherLongKey<ConfigConsistencyItem, ConfigConsistencySearchCriteria> createSearcher(SatEntity entity) {
            return new CompositeSearcher<>(searchers
                    .stream()
                    .filter(s -> entity == null || entity == s.getSatEntity())
                    .map(EntitySearcher::getSearcher)
                    .collect(Collectors.toList()));
        }
    }

    /**
     * Pairs an entity with the check that reports records of it; the factory classes in this
     * package build these pairs.
     */
    static final class EntitySearcher {
        private final ISatEntity satEntity;
        private final NamedSearcher searcher;

        public EntitySearcher(ISatEntity satEntity, NamedSearcher searcher) {
            this.satEntity = satEntity;
            this.searcher = searcher;
        }

        public ISatEntity getSatEntity() {
            return satEntity;
        }

        public NamedSearcher getSearcher() {
            return searcher;
        }
    }

    /**
     * The order of registration matters only among checks of the same entity, because the final
     * sort is by entity name alone.
     */
    private static final List<EntitySearcher> createSearchers() {
        List<EntitySearcher> searchers = new ArrayList<>();
        // Add searchers here!
        searchers.add(new EntitySearcher(
                SatEntity.CLUSTER,
                new NonUsaClusterPublishedToLoadBalancerSearcher()));
        searchers.add(new EntitySearcher(
                SatEntity.CLUSTER,
                MessagingClusterHasNoRelatedRecordSearcher.create()));

        searchers.add(new EntitySearcher(
                SatEntity.DOMAIN,
                NoCleanupHostToServeDomainSearcher.create(true, "domain_host_fk")));
        searchers.add(new EntitySearcher(
                SatEntity.DOMAIN,
                NoCleanupHostToServeDomainSearcher.create(false, "bkp_domain_host_fk")));

        // Adds two checks for accounts, one for the primary region and one for the secondary
        // region.
        searchers.addAll(HasUsaRegionSearcher.create(Entity.ACCOUNT));

        searchers.add(new EntitySearcher(
                SatEntity.ACCOUNT,
                PartitionWithoutDomainsSearcher.create()));
        searchers.add(new EntitySearcher(
                SatEntity.DOMAIN,
                new DomainHasNonFreedomFarmSearcher()));
        searchers.add(new EntitySearcher(
                SatEntity.DOMAIN,
                new FreedomDomainHasNoFarmSearcher()));
        // Adds six domain checks, one for each replication type and direction.
        searchers.addAll(DomainMissesFileReplicationSearcher.create());
        searchers.add(new EntitySearcher(
                SatEntity.SERVER,
                new HostHasSlaveDataSourceSearcher()));
        searchers.add(new EntitySearcher(
                SatEntity.SERVER,
                HostHasNonExistingDataSetSearcher.create()));
        // Stations are matched by their id column as the name field, and the criteria id is passed
        // as a string.
        searchers.addAll(HasUsaRegionSearcher.create(
                Entity.STATION,
                "id",
                id -> (Object) id.toString()));
        searchers.addAll(HasUsaRegionSearcher.create(Entity.STATION_GROUP));

        // Names must be unique because they are the keys that disabled.searchers refers to. A
        // duplicate throws RuntimeException and fails bean creation.
        Set<String> names = new HashSet<>();
        for (EntitySearcher searcher : searchers) {
            String name = searcher.getSearcher().getSearcherName();
            // Check whether all names are unique
            if (names.contains(name)) {
                throw new RuntimeException("Two searchers with the same name: " + name);
            }
            names.add(name);
        }

        // Removal runs after the uniqueness check, so duplicates are caught even among disabled
        // checks.
        Set<String> disabled = VCC_CONFIG.getMultiStringProperty("disabled.searchers");
        searchers.removeIf(s -> disabled.contains(s.getSearcher().getSearcherName()));

        // List.sort is stable, so checks of the same entity keep their registration order.
        searchers.sort((s1, s2) -> s1.getSatEntity().getItemName().compareTo(s2.getSatEntity().getItemName()));

        return searchers;
    }

}
