// Stand-in for the platform's file replication service (master): one in-process instance. It keeps when each
// replication was stopped; a replication copies the files of the domains whose recordings, prompts, resources or
// attachments NAS is its primary NAS. The in-process platform writes no files that could fail, so there are no
// errors: a running replication has nothing pending, a stopped one is behind, for every file type, by the seconds
// since it was stopped. A domain's statistics are those of the replications of its NASes (the longest delay).
package com.syratec.filerepl.jmx;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.filerepl.DetailedNASReplicationStat;
import com.syratec.filerepl.DomainReplicationStat;
import com.syratec.filerepl.NASReplicationStat;
import com.syratec.filerepl.ReplicableFileType;
import com.syratec.filerepl.ReplicationStatData;
import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.filerepl.interfaces.NASFileReplicationLocalHome;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.util.JndiUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

public class FileReplicationMasterService {

    private static final FileReplicationMasterService INSTANCE = new FileReplicationMasterService();

    /** Replication id to when it was stopped (ms); a running replication is not in it. */
    private final Map<Long, Long> stoppedAt = new ConcurrentHashMap<>();

    public static FileReplicationMasterService getInstance() {
        return INSTANCE;
    }

    public void startFileReplicaion(Long replicationId) {
        stoppedAt.remove(replicationId);
    }

    public void stopFileReplication(Long replicationId) {
        stoppedAt.putIfAbsent(replicationId, System.currentTimeMillis());
    }

    public NASReplicationStat getReplicationsStatistics(long replicationId) {
        return new NASReplicationStat(replicationId, statistics(replicationId));
    }

    public Collection<NASReplicationStat> getReplicationsStatistics(Collection<Long> replicationIds) {
        Collection<NASReplicationStat> stats = new ArrayList<>();
        for (Long id : replicationIds) {
            stats.add(getReplicationsStatistics(id.longValue()));
        }
        return stats;
    }

    /** The replication's statistics, and the same for each domain whose files it copies. */
    public DetailedNASReplicationStat getDomainsStatistics(Long replicationId) {
        ReplicationStatData total = statistics(replicationId);
        Collection<DomainReplicationStat> domains = new ArrayList<>();
        try (Transaction tx = TransactionUtils.beginJoinableTransaction()) {
            NASFileReplicationLocal replication = JndiUtils.home(NASFileReplicationLocalHome.class)
                    .findByPrimaryKey(replicationId);
            for (DomainLocal domain : JndiUtils.home(DomainLocalHome.class)
                    .findByNas(replication.getPrimaryNAS().getId())) {
                domains.add(new DomainReplicationStat(domain.getId(), domain.getName(), total));
            }
        } catch (ObjectNotFoundException e) {
            // no such replication: it copies no domain's files
        } catch (FinderException e) {
            throw new IllegalStateException(e);
        }
        return new DetailedNASReplicationStat(total, domains);
    }

    public DetailedNASReplicationStat getDomainsStatistics(Collection<Long> domainIds) {
        Collection<DomainReplicationStat> domains = new ArrayList<>();
        Collection<ReplicationStatData> stats = new ArrayList<>();
        try (Transaction tx = TransactionUtils.beginJoinableTransaction()) {
            for (Long domainId : domainIds) {
                DomainLocal domain = findDomain(domainId);
                ReplicationStatData stat = domainStatistics(domain, null);
                domains.add(new DomainReplicationStat(domainId, domain == null ? null : domain.getName(), stat));
                stats.add(stat);
            }
        }
        return new DetailedNASReplicationStat(longest(stats), domains);
    }

    public ReplicationStatData getDomainStatistics(long domainId) {
        try (Transaction tx = TransactionUtils.beginJoinableTransaction()) {
            return domainStatistics(findDomain(domainId), null);
        }
    }

    public ReplicationStatData getDomainStatistics(long domainId, long replicationId) {
        try (Transaction tx = TransactionUtils.beginJoinableTransaction()) {
            return domainStatistics(findDomain(domainId), replicationId);
        }
    }

    private ReplicationStatData statistics(long replicationId) {
        Long since = stoppedAt.get(replicationId);
        Map<ReplicableFileType, Integer> delays = new EnumMap<>(ReplicableFileType.class);
        if (since != null) {
            int delay = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - since);
            for (ReplicableFileType type : ReplicableFileType.values()) {
                delays.put(type, delay);
            }
        }
        return new ReplicationStatData(delays, 0);
    }

    /** the statistics of the replications (or the one given) of the domain's NASes */
    private ReplicationStatData domainStatistics(DomainLocal domain, Long onlyReplicationId) {
        Collection<ReplicationStatData> stats = new ArrayList<>();
        if (domain != null) {
            Set<Long> nasIds = new LinkedHashSet<>();
            for (NASLocal nas : new NASLocal[] {domain.getRecordingsNas(), domain.getPromptsNas(),
                    domain.getResourcesNas(), domain.getAttachmentsNas()}) {
                if (nas != null) {
                    nasIds.add(nas.getId());
                }
            }
            try {
                for (Long nasId : nasIds) {
                    for (NASFileReplicationLocal replication : JndiUtils.home(NASFileReplicationLocalHome.class)
                            .findByPrimaryNAS(nasId)) {
                        if (onlyReplicationId == null || onlyReplicationId.equals(replication.getId())) {
                            stats.add(statistics(replication.getId()));
                        }
                    }
                }
            } catch (FinderException e) {
                throw new IllegalStateException(e);
            }
        }
        return longest(stats);
    }

    private static ReplicationStatData longest(Collection<ReplicationStatData> stats) {
        Map<ReplicableFileType, Integer> delays = new EnumMap<>(ReplicableFileType.class);
        int errors = 0;
        for (ReplicationStatData stat : stats) {
            for (ReplicableFileType type : ReplicableFileType.values()) {
                delays.merge(type, stat.getMaxDelayForType(type), Math::max);
            }
            errors += stat.getErrors();
        }
        return new ReplicationStatData(delays, errors);
    }

    private static DomainLocal findDomain(long domainId) {
        try {
            return JndiUtils.home(DomainLocalHome.class).findByPrimaryKey(domainId);
        } catch (ObjectNotFoundException e) {
            return null;
        } catch (FinderException e) {
            throw new IllegalStateException(e);
        }
    }
}
