/*
 * Fetches file replication statistics from the master service and wraps each result in a
 * StatisticItem. A runtime failure from the service is logged as a warning and becomes a null
 * result instead of propagating.
 */
package com.syratec.sat.domain;

import com.syratec.filerepl.jmx.FileReplicationMasterService;
import com.syratec.inf.interfaces.ServiceUtil;
import com.syratec.sat.filereplication.StatisticItem;
import com.syratec.util.Logger;

class FileReplicationStatisticServiceSource implements FileReplicationStatisticSource {

    private static final Logger LOG = new Logger(FileReplicationStatisticServiceSource.class);

    private final FileReplicationMasterService service;

    /**
     * Looks the service up through ServiceUtil once, at construction; the package-private
     * constructor takes a given service instead.
     */
    public FileReplicationStatisticServiceSource() {
        this(ServiceUtil.getFileReplicationMasterService());
    }

    FileReplicationStatisticServiceSource(final FileReplicationMasterService service) {
        this.service = service;
    }

    /* (non-Javadoc)
     * @see com.syratec.sat.domain.FileReplicationStatisticSource#getStatistic(long)
     */
    @Override
    public StatisticItem getStatistic(long domainId) {
        // Only RuntimeException is caught here, so callers must accept null when statistics cannot
        // be fetched.
        try {
            return new StatisticItem(service.getDomainStatistics(domainId));
        } catch (RuntimeException e) {
            LOG.warn("Can't get file replication statistics. domainId = " + domainId, e);
            return null;
        }
    }

    /* (non-Javadoc)
     * @see com.syratec.sat.domain.FileReplicationStatisticSource#getStatistic(long, long)
     */
    @Override
    public StatisticItem getStatistic(long domainId, long fileReplicationId) {
        try {
            // Uses the same failure handling, scoped to one replication within the domain.
            return new StatisticItem(service.getDomainStatistics(domainId, fileReplicationId));
        } catch (RuntimeException e) {
            LOG.warn("Can't get file replication statistics. domainId = " + domainId + "; fileReplicationId = " + fileReplicationId, e);
            return null;
        }
    }

}
