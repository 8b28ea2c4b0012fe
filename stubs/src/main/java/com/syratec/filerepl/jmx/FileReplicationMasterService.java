// Stand-in for the platform's file replication service (master): one in-process instance. It keeps which replications are
// running; the in-process platform stores no files on NASes, so no file ever waits to be replicated or fails:
// every delay and error count is 0, for the replications and domains asked about.
package com.syratec.filerepl.jmx;

import com.syratec.filerepl.DetailedNASReplicationStat;
import com.syratec.filerepl.DomainReplicationStat;
import com.syratec.filerepl.NASReplicationStat;
import com.syratec.filerepl.ReplicationStatData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileReplicationMasterService {

    private static final FileReplicationMasterService INSTANCE = new FileReplicationMasterService();

    /** Replication id to whether it runs. */
    private final Map<Long, Boolean> running = new ConcurrentHashMap<>();

    public static FileReplicationMasterService getInstance() {
        return INSTANCE;
    }

    public void startFileReplicaion(Long replicationId) {
        running.put(replicationId, true);
    }

    public void stopFileReplication(Long replicationId) {
        running.put(replicationId, false);
    }

    public NASReplicationStat getReplicationsStatistics(long replicationId) {
        return new NASReplicationStat(replicationId, nothingPending());
    }

    public Collection<NASReplicationStat> getReplicationsStatistics(Collection<Long> replicationIds) {
        Collection<NASReplicationStat> stats = new ArrayList<>();
        for (Long id : replicationIds) {
            stats.add(getReplicationsStatistics(id.longValue()));
        }
        return stats;
    }

    /** The replication's statistics; none of its domains has files pending. */
    public DetailedNASReplicationStat getDomainsStatistics(Long replicationId) {
        return new DetailedNASReplicationStat(nothingPending(), Collections.emptyList());
    }

    public DetailedNASReplicationStat getDomainsStatistics(Collection<Long> domainIds) {
        Collection<DomainReplicationStat> domains = new ArrayList<>();
        for (Long domainId : domainIds) {
            domains.add(new DomainReplicationStat(domainId, null, nothingPending()));
        }
        return new DetailedNASReplicationStat(nothingPending(), domains);
    }

    public ReplicationStatData getDomainStatistics(long domainId) {
        return nothingPending();
    }

    public ReplicationStatData getDomainStatistics(long domainId, long replicationId) {
        return nothingPending();
    }

    private static ReplicationStatData nothingPending() {
        return new ReplicationStatData(Collections.emptyMap(), 0);
    }
}
