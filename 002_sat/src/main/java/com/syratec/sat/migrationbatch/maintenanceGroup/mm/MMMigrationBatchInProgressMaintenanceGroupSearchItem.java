/*
 * Turns one migration-batch maintenance-group database row into a search result that also carries
 * the group's live migration status. The constructor copies the row's static values into a
 * delegated common item. updateDynamicInfo must be called afterwards to refresh host info and fill
 * migrationState, which stays null until then.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.migration.IDomainMigrationStatus;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.google.common.annotations.VisibleForTesting;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Delegate;

@AutoCoverage
@ToString
@NoArgsConstructor
public class MMMigrationBatchInProgressMaintenanceGroupSearchItem 
  implements IMMMigrationBatchMaintenanceGroupCommonSearchItem, IMMMigrationBatchMaintenanceGroupSearchItem {

	@Delegate
	private MMMigrationBatchMaintenanceGroupCommonSearchItem commonItem;
	
	@Getter
	private IDomainMigrationStatus migrationState;

	public MMMigrationBatchInProgressMaintenanceGroupSearchItem(MigrationBatchMaintenanceGroupLocal dbItem) {
		commonItem = new MMMigrationBatchMaintenanceGroupCommonSearchItem(dbItem);
	}

	@Override
	public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
		commonItem.updateDynamicInfo(dynamicInfoProvider);
		// The status is looked up by maintenance group id, read through the delegated getter, so
		// the common item must be set before this call. After the no-argument constructor, that
		// means calling setCommonItem first.
		migrationState =
				dynamicInfoProvider.getMaintenanceGroupMigrationStatusProvider().getStatus(getMaintenanceGroup().getId());	
	}

	@VisibleForTesting
	void setCommonItem(MMMigrationBatchMaintenanceGroupCommonSearchItem commonItem) {
		this.commonItem = commonItem;
	}
}
