/*
 * Turns each found replication entity into a list row by fetching its statistics from the master
 * service with a one-element id set. A service failure is logged and yields a row without
 * statistics. A reply for a different replication id raises an error instead of showing the wrong
 * numbers.
 */
package com.syratec.sat.filereplication;

import com.syratec.filerepl.NASReplicationStat;
import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.filerepl.jmx.FileReplicationMasterService;
import com.syratec.inf.interfaces.KnownRuntimeException;
import com.syratec.inf.interfaces.ServiceUtil;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collections;
import java.util.function.Function;
import java.util.function.Supplier;

class FileReplicationSearchItemExtractor implements Function<NASFileReplicationLocal, FileReplicationSearchItem> {

    private static final Logger LOG = new Logger(FileReplicationSearchItemExtractor.class);

    private Supplier<FileReplicationMasterService> factoryService;

    FileReplicationSearchItemExtractor() {
        this(ServiceUtil::getFileReplicationMasterService);
    }

    @VisibleForTesting
    FileReplicationSearchItemExtractor(Supplier<FileReplicationMasterService> factoryService) {
        this.factoryService = factoryService;
    }

    @Override
    public FileReplicationSearchItem apply(NASFileReplicationLocal local) {
        NASReplicationStat stat;

        try {
            // Takes only the first element and casts it. An empty result throws
            // NoSuchElementException, and a wrong type throws ClassCastException; both are
            // RuntimeExceptions, so both land in the catch below.
            stat = (NASReplicationStat) factoryService.get().getReplicationsStatistics(Collections.singleton(local.getId())).iterator().next();
        } catch (RuntimeException e) {
            LOG.warn("can't get file replication statistics for replication id = " + local.getId(), e);
            stat = null;
        }

        // For example, asking for id 7 and receiving statistics for id 9 throws, and the message
        // names both ids.
        if (stat != null && !local.getId().equals(stat.getReplicationId())) {
            throw new KnownRuntimeException("unexpected result of getReplicationsStatistics(): " + stat.getReplicationId() + "; expected result is " + local.getId());
        }

        return new FileReplicationSearchItem(local, stat == null ? null : new StatisticItem(stat.getStatData()));
    }
}
