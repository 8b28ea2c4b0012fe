/*
 * Applies switchover updates for a domain to its DomainSearchItem, found through the supplied
 * itemGetter; a domain whose getter result is null is ignored. Only file-replication and SCC
 * updates compare against the current value and, when it changed, pass a one-element set with the
 * domain id to the consumer. Data-center and DB-replication updates are written without notifying.
 */
package com.syratec.sat.domain;

import com.syratec.sat.domainswitchover.DomainSwitchoverInfoProvider;
import com.syratec.sat.filereplication.StatisticItem;
import com.syratec.sat.sccadminserver.PartitionSccResources;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

public class DomainSwitchoverInfoUpdater implements DomainSwitchoverInfoProvider.Listener {

	private Function<Long, DomainSearchItem> itemGetter;
	private Consumer<Set<Long>> updatedDomainsConsumer;

	public DomainSwitchoverInfoUpdater(
			Function<Long, DomainSearchItem> itemGetter,
			Consumer<Set<Long>> updatedDomainsConsumer) {
		this.itemGetter = itemGetter;
		this.updatedDomainsConsumer = updatedDomainsConsumer;
	}

	@Override
	public void deploymentPlaceUpdated(long domainId, Long dataCenterId, String dataCenterName) {
		// Mutates the item's final currentDataCenter in place rather than replacing it.
		getItem(domainId).ifPresent(i -> {
			i.getCurrentDataCenter().setId(dataCenterId);
			i.getCurrentDataCenter().setName(dataCenterName);
		});
	}

	@Override
	public void mainDBReplicationDelayUpdated(long domainId, DBReplicationStatusItem replicationStatus) {
		getItem(domainId).ifPresent(i -> i.setMainDBReplication(replicationStatus));
	}

	@Override
	public void customerDBReplicationDelayUpdated(long domainId, DBReplicationStatusItem replicationStatus) {
		getItem(domainId).ifPresent(i -> i.setCustomerDBReplication(replicationStatus));
	}

	@Override
	public void fileReplicationDelayUpdated(long domainId, StatisticItem statisticItem) {
		getItem(domainId).ifPresent(i -> {
			// An equal statistic causes neither a write nor a notification, so repeated identical
			// reports trigger no refresh.
			if (i.getStatistic() == null || !i.getStatistic().equals(statisticItem)) {
				i.setStatistic(statisticItem);
				itemUpdated(domainId);
			}
		});
	}

	@Override
	public void sccStateUpdated(long domainId, PartitionSccResources partitionResources) {
		getItem(domainId).ifPresent(i -> {
			if (i.getSccResources() == null || !i.getSccResources().equals(partitionResources)) {
				// Goes through the item's setter so a linked switchover item is updated too.
				i.setSccResources(partitionResources);
				itemUpdated(domainId);
			}
		});
	}

	private Optional<DomainSearchItem> getItem(long domainId) {
		// The getter may return null for a domain not held by the caller.
		return Optional.ofNullable(itemGetter.apply(domainId));
	}

	private void itemUpdated(long domainId) {
		updatedDomainsConsumer.accept(Collections.singleton(domainId));
	}
}
