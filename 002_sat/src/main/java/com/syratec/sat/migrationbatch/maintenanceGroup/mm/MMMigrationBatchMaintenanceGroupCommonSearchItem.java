/*
 * Holds the maintenance-group fields shown in one search result row of a migration batch. The row
 * constructor copies static values from a database item. It wraps related entities as named id
 * values and hosts as HostDynamicInfoItem objects. updateDynamicInfo then refreshes both hosts
 * from a DynamicInfoProvider.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDynamicInfoItem;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
class MMMigrationBatchMaintenanceGroupCommonSearchItem  implements Serializable {

	private Long id;

	private NamedLongIdValue maintenanceGroup;
	private NamedLongIdValue sourceProvider;
	private NamedLongIdValue targetProvider;
	private NamedLongIdValue targetFreedomFarm;
	private HostDynamicInfoItem sourceHost;
	private HostDynamicInfoItem targetHost;

	private long committedAt;

	/**
	 * This form leaves id, maintenance group and both hosts null and sets the provider and farm
	 * values to empty named ids. updateDynamicInfo therefore needs sourceHost and targetHost
	 * assigned first.
	 */
	MMMigrationBatchMaintenanceGroupCommonSearchItem() {
		sourceProvider = new NamedLongIdValue(null, null);
		targetProvider = new NamedLongIdValue(null, null);
		targetFreedomFarm = new NamedLongIdValue(null, null);
	}
	
	MMMigrationBatchMaintenanceGroupCommonSearchItem(MigrationBatchMaintenanceGroupLocal dbItem) {
		id = dbItem.getId();
		maintenanceGroup = NamedLongIdValue.create(dbItem.getMaintenanceGroup());
		sourceProvider = NamedLongIdValue.create(dbItem.getSourceProvider());
		targetProvider = NamedLongIdValue.create(dbItem.getTargetProvider());
		targetFreedomFarm = NamedLongIdValue.create(dbItem.getTargetFreedomFarm());
		// Hosts are built with a null second argument and get their dynamic part later through
		// updateDynamicInfo.
		sourceHost = new HostDynamicInfoItem(dbItem.getSourceHost(), null);
		targetHost = new HostDynamicInfoItem(dbItem.getTargetHost(), null);
		// committedAt is a primitive long copied unchanged from the row.
		committedAt = dbItem.getCommittedAt();

	}

	/**
	 * Only the two hosts are refreshed here; the other values keep what the constructor copied.
	 */
	public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
		sourceHost.update(dynamicInfoProvider);
		targetHost.update(dynamicInfoProvider);
	}
}
