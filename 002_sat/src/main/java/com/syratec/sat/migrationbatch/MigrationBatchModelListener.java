/*
 * Attaches a statistic to every migration batch row whenever the model reports changed items. Rows
 * are grouped by type. Rows of the MM type are sent to the maintenance group home's statistics
 * query, and all other rows to the domain home's query. The two result maps are merged by id, and
 * any row without a result gets a newly created, empty statistic.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.helper.Supplier;
import com.syratec.inf.ejb.MigrationBatchStatistic;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.LocalHomesFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

class MigrationBatchModelListener implements AdvancedDataModel.Listener<MigrationBatchSearchItem, Long> {
	private LocalHomesFactory localHomes = new LocalHomesFactory();
	// provides an "empty" statistic object for items that have no statistics
	private Supplier<MigrationBatchStatistic> migrationBatchStatisticSupplier = MigrationBatchStatistic::new;

	@Override
	public void onItemsChanged(Map<Long, MigrationBatchSearchItem> items) {

		// group search items to be able to perform statistics retrieval
		Map<String, Set<Long>> grouped = items.values()
				.stream()
				.collect(Collectors.groupingBy(MigrationBatchSearchItem::getType,
						Collectors.mapping(MigrationBatchSearchItem::getId, Collectors.toSet())));
		// remove pulls the MM ids out, so every group left belongs to the domain query. When no
		// row has the MM type, remove returns null, and that null is what the maintenance group
		// query receives.
		Set<Long> maintenanceGroupItems = grouped.remove(MigrationBatchType.MM.getUiName());
		// Example: types A with ids {1,2}, B with {3} and MM with {4} give domainItems {1,2,3} and
		// maintenanceGroupItems {4}.
		Set<Long> domainItems = grouped.values().stream().flatMap(Collection::stream).collect(Collectors.toSet());

		Map<Long, MigrationBatchStatistic> statistics = new HashMap<>();
		statistics.putAll(
				localHomes.createMigrationBatchDomainHome().selectMigrationBatchDomainsStatistics(domainItems));
		// Added second, so if an id appears in both results, the maintenance group statistic
		// overwrites the domain one.
		statistics.putAll(localHomes.createMigrationBatchMaintenanceGroupHome()
				.selectMigrationBatchMaintenanceGroupsStatistics(maintenanceGroupItems));

		for (Map.Entry<Long, MigrationBatchSearchItem> entry : items.entrySet()) {
			// The supplier runs for every entry, because getOrDefault's default is evaluated
			// eagerly, so each row lacking statistics gets its own empty instance.
			MigrationBatchStatistic statistic = statistics.getOrDefault(entry.getKey(),
					migrationBatchStatisticSupplier.get());
			entry.getValue().setStatistic(statistic);
		}
	}
}
