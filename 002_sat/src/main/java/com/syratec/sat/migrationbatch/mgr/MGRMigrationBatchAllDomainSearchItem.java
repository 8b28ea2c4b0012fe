/*
 * Search item for the all-domains view that wraps a common item built from a database row and adds
 * a display string for the row's unit state. All other accessors, including the dynamic-info
 * refresh, forward to the common item. Because the class implements both item interfaces, the
 * wrapped NamedLongIdValue and HostDomainDynamicInfoItem values also serve as the NamedIdObject
 * and HostDynamicInfoItem the unit-and-hosts interface asks for.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;

import lombok.NoArgsConstructor;
import lombok.ToString;

@ToString(includeFieldNames = true)
@NoArgsConstructor
@AutoCoverage
public class MGRMigrationBatchAllDomainSearchItem implements IMGRMigrationBatchDomainCommonSearchItem, IMGRMigrationBatchDomainSearchItem {
	/**
	 * This field stays null with the no-argument constructor, so every forwarding method throws
	 * NullPointerException on such an instance.
	 */
	private MGRMigrationBatchDomainCommonSearchItem commonItem;
	private String migrationBatchDomainState;

	public MGRMigrationBatchAllDomainSearchItem(MigrationBatchDomainLocal dbItem) {
		commonItem = new MGRMigrationBatchDomainCommonSearchItem(dbItem);
		// The state is resolved once at construction. A known state gives its UI name, and
		// anything else gives "Invalid: " followed by the raw value, so items built from a row
		// never hold null here.
		migrationBatchDomainState = MigrationBatchUnitState.getByState(dbItem.getMigrationBatchDomainState())
				.map(MigrationBatchUnitState::getUiName).orElse("Invalid: " + dbItem.getMigrationBatchDomainState());
	}

	public String getMigrationBatchDomainState() {
		return migrationBatchDomainState;
	}

	@Override
	public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
		commonItem.updateDynamicInfo(dynamicInfoProvider);
	}

	@Override
	public Long getId() {
		return commonItem.getId();
	}

	@Override
	public NamedLongIdValue getDomain() {
		return commonItem.getDomain();
	}

	@Override
	public NamedLongIdValue getSourceProvider() {
		return commonItem.getSourceProvider();
	}

	@Override
	public NamedLongIdValue getTargetProvider() {
		return commonItem.getTargetProvider();
	}

	@Override
	public NamedLongIdValue getSourceFreedomFarm() {
		return commonItem.getSourceFreedomFarm();
	}

	@Override
	public NamedLongIdValue getTargetFreedomFarm() {
		return commonItem.getTargetFreedomFarm();
	}

	@Override
	public HostDomainDynamicInfoItem getSourceHost() {
		return commonItem.getSourceHost();
	}

	@Override
	public HostDomainDynamicInfoItem getTargetHost() {
		return commonItem.getTargetHost();
	}

	@Override
	public long getCommittedAt() {
		return commonItem.getCommittedAt();
	}
}
