/*
 * Read-only view of one domain row in a migration batch: the domain, its source and target
 * provider, farm and host, and a commit time.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;

interface IMGRMigrationBatchDomainCommonSearchItem {
	Long getId();
	NamedLongIdValue getDomain();
	NamedLongIdValue getSourceProvider();
	NamedLongIdValue getTargetProvider();
	NamedLongIdValue getSourceFreedomFarm();
	NamedLongIdValue getTargetFreedomFarm();
	HostDomainDynamicInfoItem getSourceHost();
	HostDomainDynamicInfoItem getTargetHost();
	long getCommittedAt();
}
