/*
 * Row model of one domain for the geo redundancy list. The DomainLocal constructor copies the
 * configured part: the partition, the PDC and BDC core hosts and their data centers, the farm and
 * the immediate-customer flag. A null anywhere along each chain yields a null id and name, or
 * NamedLongIdValue.create(null), instead of an exception. The fields after the configured ones
 * start null and are filled later through setters. The @EjbFieldName tags name the entity path
 * that each configured field corresponds to.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.ha.SwitchoverState;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;
import com.syratec.sat.domain.DBReplicationStatusItem;
import com.syratec.sat.filereplication.StatisticItem;
import com.syratec.sat.sccadminserver.PartitionSccResources;
import com.syratec.sat.search.EjbFieldName;
import com.syratec.util.FlagsUtil;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A domain (of an account) with backup data center settings, as listed on the Geo Redundancy panel: where it is
 * configured (PDC and BDC core hosts and their data centers) and, filled in as it arrives, where it is deployed now
 * and the state of its switchover, MGR, replications and SCC resources.
 */
@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class DomainItem implements LongIdObject, Serializable {

    private Long id;
    /**
     * Partition id and name are both null when the domain has no partition.
     */
    @EjbFieldName("partition.id")
    private Long partitionId;
    @EjbFieldName("partition.name")
    private String partitionName;

    /**
     * Each of these fields starts as NamedLongIdValue.create(null), the same value the constructor
     * uses when a host chain is missing, so the no-arg constructor gives a row with no host set.
     */
    @EjbFieldName("domainHost.host.name")
    private NamedLongIdValue primaryHost = NamedLongIdValue.create(null);
    @EjbFieldName("backupDCDomainHost.host.name")
    private NamedLongIdValue backupHost = NamedLongIdValue.create(null);
    @EjbFieldName("domainHost.host.provider.dataCenter.name")
    private NamedLongIdValue primaryDataCenter = NamedLongIdValue.create(null);
    @EjbFieldName("backupDCDomainHost.host.provider.dataCenter.name")
    private NamedLongIdValue backupDataCenter = NamedLongIdValue.create(null);
    @EjbFieldName("farm.name")
    private NamedLongIdValue freedomFarm = NamedLongIdValue.create(null);
    /**
     * The tag points at the raw flags field; this boolean holds only the one flag tested in the
     * constructor.
     */
    @EjbFieldName("flags")
    private boolean immediateCustomer;

    // dynamic info

    private Long currentDataCenterId;
    private String currentDataCenterName;
    private SwitchoverState switchoverState;
    /**
     * Null until an MGR state arrives; read it through getMgrState, which maps null to UNKNOWN.
     */
    private MgrStateHolder mgrStateHolder;
    private Date switchoverStartTime;
    private Long switchoverTimeoutSec;
    private StatisticItem statistic;
    private DBReplicationStatusItem mainDBReplication;
    private DBReplicationStatusItem customerDBReplication;
    private PartitionSccResources sccResources;

    public DomainItem(DomainLocal domain) {
        id = domain.getId();
        PartitionLocal partition = domain.getPartition();
        partitionId = partition == null ? null : partition.getId();
        partitionName = partition == null ? null : partition.getName();
        primaryHost = host(domain.getDomainHost());
        backupHost = host(domain.getBackupDCDomainHost());
        // The data centers come from the same domain-host chains as the hosts above, so a row with
        // no PDC host also has no PDC data center.
        primaryDataCenter = dataCenter(domain.getDomainHost());
        backupDataCenter = dataCenter(domain.getBackupDCDomainHost());
        freedomFarm = NamedLongIdValue.create(domain.getFarm());
        immediateCustomer = FlagsUtil.isSet(domain.getFlags(), 38);
    }

    /** the MGR state, UNKNOWN until it is known */
    public MgrState getMgrState() {
        return mgrStateHolder == null ? MgrState.UNKNOWN : mgrStateHolder.getMgrState();
    }

    /**
     * A missing domain host or host gives create(null); otherwise the core host's id and name are
     * copied.
     */
    private static NamedLongIdValue host(DomainHostLocal domainHost) {
        HostLocal host = domainHost == null ? null : domainHost.getHost();
        return host == null ? NamedLongIdValue.create(null) : new NamedLongIdValue(host.getId(), host.getName());
    }

    /**
     * Walks from domain host to host to provider to data center; a null at any step passes null to
     * NamedLongIdValue.create.
     */
    private static NamedLongIdValue dataCenter(DomainHostLocal domainHost) {
        HostLocal host = domainHost == null ? null : domainHost.getHost();
        DataCenterLocal dataCenter = host == null || host.getProvider() == null ? null : host.getProvider().getDataCenter();
        return NamedLongIdValue.create(dataCenter);
    }
}
