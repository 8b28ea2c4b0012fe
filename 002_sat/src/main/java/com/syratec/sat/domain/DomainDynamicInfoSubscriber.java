/*
 * Connects a domain search list to live information. subscribe registers three listeners, for
 * domain state, migration status and agent stats, that turn each change into a set of domain ids
 * passed to updatedDomainsConsumer; unsunscribe removes them and clears the fields.
 * updateDynamicInfo asks each provider for data on the given items, deployment states, migration
 * statuses, agent stats and switchover info, then lets each item update itself from the provider.
 * Switchover answers flow back through DomainSwitchoverInfoUpdater, which uses modelItemGetter to
 * find an item by id.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.domain.migration.AgentStatsProvider;
import com.syratec.sat.domain.migration.DomainIdHostId;
import com.syratec.sat.domain.migration.DomainIdHostName;
import com.syratec.sat.domain.migration.DomainMigrationStatusProvider;
import com.syratec.sat.domain.migration.IAgentStatsListener;
import com.syratec.sat.domain.migration.IDomainMigrationStatus;
import com.syratec.sat.domain.migration.IMigrationStatusProviderListener;
import com.syratec.sat.domainswitchover.DomainSwitchoverInfoProvider;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.dynamicinfo.IDynamicInfoSubscriber;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collector;
import java.util.stream.Collectors;

/**
 * Subscribes to receiving dynamic domain info
 */
class DomainDynamicInfoSubscriber implements IDynamicInfoSubscriber<DomainSearchItem> {
  /**
   * Receives ids of domains whose shown data changed; shared by all three listeners and the
   * switchover updater.
   */
  private final Consumer<Set<Long>> updatedDomainsConsumer;
  private final Function<Long, DomainSearchItem> modelItemGetter;
  private DomainManagerListener domainManagerListener;
  private IMigrationStatusProviderListener migrationStatusProviderListener;
  private IAgentStatsListener migrationBatchUnitStatsListener;

  DomainDynamicInfoSubscriber(Consumer<Set<Long>> updatedDomainsConsumer,
                               Function<Long, DomainSearchItem> modelItemGetter) {
    this.updatedDomainsConsumer = updatedDomainsConsumer;
    this.modelItemGetter = modelItemGetter;
  }

  @Override
  public void subscribe(DynamicInfoProvider dynamicInfoProvider) {
    // A non-null manager listener marks an active subscription; subscribing twice without
    // unsunscribe throws instead of registering duplicate listeners.
    if (domainManagerListener != null)
      throw new RuntimeException("DomainDynamicInfoSubscriber is already subscribed");

    // Domain state events go straight to the consumer without mapping.
    domainManagerListener = dynamicInfoProvider.getDomainManager().addDomainStateChangedListener(
            updatedDomainsConsumer::accept);

    // Migration statuses and agent stats are mapped to domain ids through consumer(), dropping
    // null ids.
    migrationStatusProviderListener = dynamicInfoProvider.getDomainMigrationStatusProvider()
            .addOnChangeListener(consumer(updatedDomainsConsumer, IDomainMigrationStatus::getDomainId));

    migrationBatchUnitStatsListener = dynamicInfoProvider.getAgentStatsProvider()
            .addAgentStatsChangedListener(consumer(updatedDomainsConsumer, DomainIdHostId::getDomainId));
  }

  @Override
  public void unsunscribe(DynamicInfoProvider dynamicInfoProvider) {
    dynamicInfoProvider.getDomainManager().removeListener(domainManagerListener);

    dynamicInfoProvider.getDomainMigrationStatusProvider().removeListener(migrationStatusProviderListener);

    dynamicInfoProvider.getAgentStatsProvider().removeListener(migrationBatchUnitStatsListener);

    // Clearing the fields lets subscribe be called again.
    domainManagerListener = null;
    migrationStatusProviderListener = null;
    migrationBatchUnitStatsListener = null;
  }

  @Override
  public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider, Map<Long, DomainSearchItem> items) {
    requestDeploymentStates(dynamicInfoProvider.getDomainManager(), items.values());

    requestMigrationStatuses(dynamicInfoProvider.getDomainMigrationStatusProvider(), items.keySet());

    requestStatistics(dynamicInfoProvider.getAgentStatsProvider(), items.values());

    requestSwitchoverInfo(dynamicInfoProvider.getDomainSwitchoverInfoProvider(), items.values());

    // Items update themselves from the provider only after all four requests are issued.
    items.values().forEach(item -> item.update(dynamicInfoProvider));
  }

  private void requestDeploymentStates(
          DomainManager domainManager, Collection<DomainSearchItem> items) {
    domainManager.requestDeploymentStates(
        false,
          mapDomainHosts(items, this::toDomainHostRelation, Collectors.toList()));
  }

  private static void requestMigrationStatuses(
          DomainMigrationStatusProvider provider, Set<Long> ids) {
    provider.requestStatus(ids);
  }

  public void requestStatistics(AgentStatsProvider provider,
                                Collection<DomainSearchItem> items) {
    // Collected into a set, unlike deployment states which use a list; hosts without a name are
    // skipped.
    provider.requestAgentStats(
            mapDomainHosts(items, this::toDomainIdHostName, Collectors.toSet()));
  }

  public void requestSwitchoverInfo(DomainSwitchoverInfoProvider provider,
                                    Collection<DomainSearchItem> items) {
    Collection<DomainSwitchoverInfoProvider.Domain> domains =
            items.stream()
                    .filter(item -> item.getPartitionId() != null)
                    .map(this::toSwitchoverInfo)
                    .collect(Collectors.toList());

    provider.requestDomainSwitchoverInfo(domains,
            new DomainSwitchoverInfoUpdater(modelItemGetter, updatedDomainsConsumer));
  }

  private DomainSwitchoverInfoProvider.Domain toSwitchoverInfo(DomainSearchItem item) {
    return new DomainSwitchoverInfoProvider.Domain(item.getId(), item.getPartitionId());
  }

  private DomainHostRelation toDomainHostRelation(long domainId, NamedIdObject<Long> host) {
    return host.getId() == null ? null : new DomainHostRelation(domainId, host);
  }

  private DomainIdHostName toDomainIdHostName(long domainId, NamedObject host) {
    return host.getName() == null ? null : new DomainIdHostName(domainId, host.getName());
  }

  /**
   * Example: a change batch of three statuses for domains 4, 4 and 9 gives the set {4, 9}; null
   * ids are filtered out.
   */
  private static <T> Consumer<Collection<T>> consumer(
          Consumer<Set<Long>> idsConsumer, Function<T, Long> mapper) {
    return items -> idsConsumer.accept(
            items.stream().map(mapper).filter(Objects::nonNull).collect(Collectors.toSet()));
  }

  /**
   * Maps each host of each item with that item's id, drops null results, flattens into one stream
   * and collects; e.g. item 1 with host A and id-less host B yields only the relation for A.
   */
  private static <T, R> R mapDomainHosts(
          Collection<DomainSearchItem> items,
          BiFunction<Long, ? super HostDomainDynamicInfoItem, T> mapper,
          Collector<? super T, ?, R> collector) {
    return items.stream()
            .map(item -> item.getHosts()
                    .map(host -> mapper.apply(item.getId(), host))
                    .filter(Objects::nonNull))
            .flatMap(s -> s)
            .collect(collector);
  }
}
