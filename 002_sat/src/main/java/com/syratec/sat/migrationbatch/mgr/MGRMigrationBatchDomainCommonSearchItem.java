/*
 * Builds the serializable row data shared by every migration batch domain search result from a
 * MigrationBatchDomainLocal record. Related entities become NamedLongIdValue pairs. The source and
 * target hosts become HostDomainDynamicInfoItem objects, which updateDynamicInfo refreshes later
 * from a DynamicInfoProvider.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;

import java.io.Serializable;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@AutoCoverage
class MGRMigrationBatchDomainCommonSearchItem implements Serializable {
	private Long id;
	private NamedLongIdValue domain;
	private NamedLongIdValue sourceProvider;
	private NamedLongIdValue targetProvider;
	private NamedLongIdValue sourceFreedomFarm;
	private NamedLongIdValue targetFreedomFarm;
	private HostDomainDynamicInfoItem sourceHost;
	private HostDomainDynamicInfoItem targetHost;
	private long committedAt;

	/**
	 * Fills the named id fields with empty id/name pairs so getters on a blank row return objects
	 * instead of null. The host fields are not set here.
	 */
	MGRMigrationBatchDomainCommonSearchItem() {
		domain = new NamedLongIdValue(null, null);
		sourceProvider = new NamedLongIdValue(null, null);
		targetProvider = new NamedLongIdValue(null, null);
		sourceFreedomFarm = new NamedLongIdValue(null, null);
		targetFreedomFarm = new NamedLongIdValue(null, null);
	}

	/**
	 * Copies the id and related entities from the record. The host items must be built after
	 * domain because they take domain.getId().
	 */
	MGRMigrationBatchDomainCommonSearchItem(MigrationBatchDomainLocal dbItem) {
		id = dbItem.getId();
		domain = NamedLongIdValue.create(dbItem.getDomain());
		sourceProvider = NamedLongIdValue.create(dbItem.getSourceProvider());
		targetProvider = NamedLongIdValue.create(dbItem.getTargetProvider());
		sourceFreedomFarm = NamedLongIdValue.create(dbItem.getSourceFreedomFarm());
		targetFreedomFarm = NamedLongIdValue.create(dbItem.getTargetFreedomFarm());
		// Each host item is paired with this row's domain id. The dynamic info it loads is
		// therefore looked up for this host and this domain.
		sourceHost = new HostDomainDynamicInfoItem(dbItem.getSourceHost(), domain.getId());
		targetHost = new HostDomainDynamicInfoItem(dbItem.getTargetHost(), domain.getId());
		// Stored as a primitive long, so the record's committed-at value is unboxed here.
		committedAt = dbItem.getCommittedAt();
	}

	/**
	 * Refreshes the source host, then the target host, with the same provider. Wrapping items
	 * forward their own updateDynamicInfo here.
	 */
	public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
		sourceHost.update(dynamicInfoProvider);
		targetHost.update(dynamicInfoProvider);
	}
}
