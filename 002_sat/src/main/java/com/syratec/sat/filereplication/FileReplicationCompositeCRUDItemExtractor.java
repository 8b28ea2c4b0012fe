/*
 * Builds a composite item from a replication entity by asking the master service for its
 * per-domain statistics. If the service call fails, the item is still built with no statistic and
 * an empty domain list, so the edit view can open without numbers.
 */
package com.syratec.sat.filereplication;

import com.syratec.filerepl.DetailedNASReplicationStat;
import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.filerepl.jmx.FileReplicationMasterService;
import com.syratec.inf.interfaces.ServiceUtil;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

class FileReplicationCompositeCRUDItemExtractor implements Function<NASFileReplicationLocal, FileReplicationCompositeCRUDItem> {

    private static final Logger LOG = new Logger(FileReplicationCompositeCRUDItemExtractor.class);

    /**
     * The supplier is called on every apply, so the service is looked up once per item; the
     * package-private constructor accepts a stub.
     */
    private Supplier<FileReplicationMasterService> serviceFactory;

    public FileReplicationCompositeCRUDItemExtractor() {
        this(ServiceUtil::getFileReplicationMasterService);
    }

    @VisibleForTesting
    FileReplicationCompositeCRUDItemExtractor(Supplier<FileReplicationMasterService> serviceFactory) {
        this.serviceFactory = serviceFactory;
    }

    @Override
    public FileReplicationCompositeCRUDItem apply(NASFileReplicationLocal local) {
        DetailedNASReplicationStat statistic;
        try {
            // Only RuntimeException is caught; the failure is logged with the replication id, and
            // statistic becomes null.
            statistic = serviceFactory.get().getDomainsStatistics(local.getId());
        } catch (RuntimeException e) {
            LOG.warn("Can't get file replication statistics, replication id = " + local.getId(), e);
            statistic = null;
        }

        // Each per-domain record becomes one DomainItem carrying its own StatisticItem.
        List<DomainItem> domains = statistic == null ? new ArrayList<>() : statistic.getDomainsData()
                .stream()
                .map(DomainItem::new)
                .collect(Collectors.toList());

        // The total statistic is null whenever the per-domain statistic is null, which matches the
        // empty domain list built above.
        FileReplicationCompositeCRUDItem item = new FileReplicationCompositeCRUDItem(local, statistic == null ? null : new StatisticItem(statistic.getTotal()));
        item.setDomains(domains);
        return item;
    }
}
