/*
 * Holds a search-result view of one domain. Its fixed fields are copied from a DomainLocal entity
 * in load, and live data such as migration status, host info, replication and SCC resources is
 * filled in later. The DomainLocal constructor calls load. update pulls the migration status from
 * a DynamicInfoProvider, then refreshes every host holder that has an id. The host holders and
 * named id values are final and are reloaded in place, never replaced, so other code holding them
 * keeps valid references.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.LongIdObject;
import com.syratec.sat.domain.migration.IDomainMigrationStatus;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.filereplication.StatisticItem;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;
import com.syratec.sat.sccadminserver.PartitionSccResources;
import com.syratec.util.FlagsUtil;

import java.io.Serializable;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import javax.ejb.EJBLocalObject;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class DomainSearchItem implements LongIdObject, NamedObject, Serializable {
	private Long id;
	private String name;
	private Long partitionId;
	private String partitionName;
	/**
	 * Host holders start empty with a null id, which getHosts uses to skip hosts that were never
	 * loaded.
	 */
	private final HostDomainDynamicInfoItem pdcCoreHost = new HostDomainDynamicInfoItem(null, null);
	private final HostDomainDynamicInfoItem bdcCoreHost = new HostDomainDynamicInfoItem(null, null);
	private final HostDomainDynamicInfoItem migrateToCoreHost = new HostDomainDynamicInfoItem(null, null);
	private IDomainMigrationStatus migrationStatus;
	private String clusterName;
	private final NamedLongIdValue pdcProvider = new NamedLongIdValue(null, null);
	private final NamedLongIdValue bdcProvider = new NamedLongIdValue(null, null);
	private Long farmId;
	private String farmName;
	private Long domainTypeId;
	private boolean allTime;
	private Boolean immediateCustomer;
	private boolean vpnCustomer;
	private boolean sipTrunk;
	private boolean mplsCustomer;
	private String notes;
	private final NamedLongIdValue currentDataCenter = NamedLongIdValue.create(null);
	private final NamedLongIdValue lastActiveMigrationBatch = NamedLongIdValue.create(null);
	private String lastActiveMigrationBatchName;
	private StatisticItem statistic;
	private DBReplicationStatusItem mainDBReplication;
	private DBReplicationStatusItem customerDBReplication;
	private PartitionSccResources sccResources;
	private com.syratec.sat.domainswitchover.DomainItem linkedSccMgrItem;
	private Set<Long> selectedIds;

	public DomainSearchItem() {
	}

	public DomainSearchItem(DomainLocal domain) {
		load(domain);
	}

	/**
	 * The domain must be non-null, but each related object (partition, domain hosts, provider,
	 * farm) may be missing; a missing one leaves the matching fields null instead of throwing.
	 */
	void load(DomainLocal domain) {
		id = domain.getId();
		name = domain.getName();

		partitionId = domain.getPartition() == null ? null : domain.getPartition().getId();
		partitionName = domain.getPartition() == null ? null : domain.getPartition().getName();

		pdcCoreHost.load(domain.getDomainHost() == null ? null : domain.getDomainHost().getHost(), id);
		bdcCoreHost.load(domain.getBackupDCDomainHost() == null ? null : domain.getBackupDCDomainHost().getHost(), id);

		// The Optional chain yields null when the domain host, its host or that host's provider is
		// absent, so load receives either a provider or null.
		pdcProvider.load((EJBLocalObject) Optional.ofNullable(domain.getDomainHost()).map(DomainHostLocal::getHost).map(HostLocal::getProvider).orElse(null));
		bdcProvider.load((EJBLocalObject) Optional.ofNullable(domain.getBackupDCDomainHost()).map(DomainHostLocal::getHost).map(HostLocal::getProvider).orElse(null));

		farmId = domain.getFarm() == null ? null : domain.getFarm().getId();
		farmName = domain.getFarm() == null ? null : domain.getFarm().getName();

		lastActiveMigrationBatch.load(domain.getLastActiveMigrationBatch());
		// Read after loading the batch so the name matches the batch just loaded.
		lastActiveMigrationBatchName = lastActiveMigrationBatch.getName();

		// Each boolean mirrors one bit position of the domain's flags value, read by index.
		allTime = FlagsUtil.isSet(domain.getFlags(), 35);
		immediateCustomer = FlagsUtil.isSet(domain.getFlags(), 38);
		vpnCustomer = FlagsUtil.isSet(domain.getFlags(), 39);
		sipTrunk = FlagsUtil.isSet(domain.getFlags(), 40);
		mplsCustomer=FlagsUtil.isSet(domain.getFlags(), 41);
		notes = domain.getNotes();
	}

	public void update(DynamicInfoProvider dynamicInfoProvider) {
		// A null status keeps the previous migration status and migrate-to host, so the item
		// retains its last known target.
		IDomainMigrationStatus newMigrationStatus = dynamicInfoProvider.getDomainMigrationStatusProvider().getStatus(id);
		if (newMigrationStatus != null) {
			migrationStatus = newMigrationStatus;
			migrateToCoreHost.load(migrationStatus.getToHost(), id);
		}
		// Runs after the migrate-to host is loaded, so a newly set target is refreshed in the same
		// call.
		getHosts().forEach(h -> h.update(dynamicInfoProvider));
	}

	public Stream<HostDomainDynamicInfoItem> getHosts() {
		// Only loaded hosts pass; a domain with just a primary host yields a one-element stream.
		return Stream.of(pdcCoreHost, bdcCoreHost, migrateToCoreHost).filter(i -> i.getId() != null);
	}

	/**
	 * Replaces the generated setter so a linked switchover item always sees the same SCC
	 * resources.
	 */
	public void setSccResources(PartitionSccResources sccResources) {
		this.sccResources = sccResources;
		if (linkedSccMgrItem != null) {
			linkedSccMgrItem.setSccResources(sccResources);
		}
	}
}
