// Stand-in for the platform's data cleanup service (five9.inf:service=DataCleanup): one in-process instance. A request is refused when the domain's cleanup flag (domain flag 54, as SAT sets
// it) is off or a cleanup of the domain is still running; otherwise the cleanup runs on the service's own thread (the
// in-process platform keeps no recordings or logs to purge, so it ends at once).
package com.syratec.inf.cleanup;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.util.FlagsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataCleanupService implements DataCleanupServiceMBean {

    private static final DataCleanupService INSTANCE = new DataCleanupService();
    private static final int CLEANUP_FLAG = 54;

    /** The domains whose cleanup runs, with the time it was requested. */
    private final Map<Long, Long> running = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "data-cleanup");
        thread.setDaemon(true);
        return thread;
    });

    public static DataCleanupService getInstance() {
        return INSTANCE;
    }

    @Override
    public void requestCleanupForDomain(Long domainId)
            throws DomainIsNotServicedException, CleanupAlreadyInProgressException, CleanupDisabledForDomainException {
        Long flags = readFlags(domainId);
        if (flags == null) {
            throw new DomainIsNotServicedException("Domain " + domainId + " is unknown");
        }
        if (FlagsUtil.isNotSet(flags, CLEANUP_FLAG)) {
            throw new CleanupDisabledForDomainException("Cleanup is disabled for domain " + domainId);
        }
        if (running.putIfAbsent(domainId, System.currentTimeMillis()) != null) {
            throw new CleanupAlreadyInProgressException("Cleanup of domain " + domainId + " is in progress");
        }
        executor.execute(() -> running.remove(domainId));
    }

    private static Long readFlags(Long domainId) {
        try (Transaction tx = TransactionUtils.beginJoinableTransaction();
                Connection conn = DBCon.getAppConnection(false);
                PreparedStatement stmt = conn.prepareStatement("SELECT flags FROM domain WHERE id = ?")) {
            stmt.setLong(1, domainId);
            try (ResultSet rs = stmt.executeQuery()) {
                Long flags = rs.next() ? rs.getLong(1) : null;
                tx.commit();
                return flags;
            }
        } catch (Exception e) {
            throw new IllegalStateException("Can't read domain " + domainId, e);
        }
    }
}
