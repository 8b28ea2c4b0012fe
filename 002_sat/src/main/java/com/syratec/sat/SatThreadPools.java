/*
 * Keeps one AdvancedThreadPool per pool name in a concurrent map, built lazily the first time Seam
 * asks a factory method for that name. Each factory passes its name and a default size to create,
 * which reads the configured size and keep-alive, builds the pool with a thread factory for that
 * name and stores it. destroy shuts down and forgets every pool built so far, and dumpState
 * reports only the pools that exist at that moment.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.VccConfig;
import com.syratec.sat.internals.IDumpState;
import com.syratec.util.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.Factory;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

/**
 * The application's named thread pools, injected by name ({@code @In AdvancedThreadPool domainStatusThreadPool}).
 * Each pool's size is the VCC config property {@code com.syratec.sat.SatThreadPools.<pool name>.maxPoolSize};
 * idle threads end after {@code com.syratec.sat.SatThreadPools.keepAliveSec}. The pools are shut down with the
 * application.
 */
@Name("satThreadPools")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class SatThreadPools implements IDumpState {

    private static final Logger LOG = new Logger(SatThreadPools.class);

    /**
     * Each name is the Seam context name of its factory, the key in pools, and the prefix of its
     * maxPoolSize property.
     */
    static final String DOMAIN_STATUS_THREAD_POOL = "domainStatusThreadPool";
    static final String DOMAIN_CLEANUP_THREAD_POOL = "domainCleanupThreadPool";
    static final String BLACKLIST_PASSWORD_IMPORT_THREAD_POOL = "blacklistPasswordImportThreadPool";
    static final String DOMAIN_REST_THREAD_POOL = "domainRestThreadPool";

    /**
     * Properties read in create are relative to this class's name, so
     * "domainStatusThreadPool.maxPoolSize" becomes the full property given in the class comment.
     */
    private final VccConfig vccConfig = new VccConfig(SatThreadPools.class.getName());
    /**
     * computeIfAbsent on a ConcurrentHashMap is atomic, so a pool is built at most once even if
     * two callers ask for it at the same time.
     */
    private final Map<String, AdvancedThreadPool> pools = new ConcurrentHashMap<>();

    @In
    private SatThreadFactory satThreadFactory;

    /** requests the deployment and migration states of the domains from their hosts */
    @Factory(value = DOMAIN_STATUS_THREAD_POOL, scope = ScopeType.APPLICATION, autoCreate = true)
    public AdvancedThreadPool createDomainStatusThreadPool() {
        // 10 applies only when the property is absent.
        return create(DOMAIN_STATUS_THREAD_POOL, 10);
    }

    /** cleans up the data of removed domains */
    @Factory(value = DOMAIN_CLEANUP_THREAD_POOL, scope = ScopeType.APPLICATION, autoCreate = true)
    public AdvancedThreadPool createDomainCleanupThreadPool() {
        return create(DOMAIN_CLEANUP_THREAD_POOL, 2);
    }

    /** imports the files of blacklisted passwords */
    @Factory(value = BLACKLIST_PASSWORD_IMPORT_THREAD_POOL, scope = ScopeType.APPLICATION, autoCreate = true)
    public AdvancedThreadPool createBlacklistPasswordImportThreadPool() {
        return create(BLACKLIST_PASSWORD_IMPORT_THREAD_POOL, 1);
    }

    /** runs the long domain operations of the REST API */
    @Factory(value = DOMAIN_REST_THREAD_POOL, scope = ScopeType.APPLICATION, autoCreate = true)
    public AdvancedThreadPool createDomainRestThreadPool() {
        return create(DOMAIN_REST_THREAD_POOL, 10);
    }

    @Destroy
    public void destroy() {
        LOG.entering(Level.INFO, "destroy", pools.keySet());
        // shutdownNow is called on each pool. The map is then cleared, so a later dumpState lists
        // no pools and a later create builds a new pool.
        pools.values().forEach(AdvancedThreadPool::shutdownNow);
        pools.clear();
    }

    @Override
    public JSONObject dumpState() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("dumpTimestamp", System.currentTimeMillis());
        // Pools whose factory was never called are missing from the dump.
        for (Map.Entry<String, AdvancedThreadPool> entry : pools.entrySet()) {
            json.put(entry.getKey(), entry.getValue().toJson());
        }
        return json;
    }

    private AdvancedThreadPool create(String name, int defaultMaxPoolSize) {
        // Configuration is read only when a pool is first built, so a later change to a property
        // does not resize an existing pool.
        return pools.computeIfAbsent(name, n -> {
            int maxPoolSize = vccConfig.getIntProperty(n + ".maxPoolSize", defaultMaxPoolSize);
            // One keep-alive value, 60 seconds by default, is shared by every pool.
            int keepAliveSec = vccConfig.getIntProperty("keepAliveSec", 60);
            LOG.info("create thread pool " + n + ": maxPoolSize = " + maxPoolSize + "; keepAliveSec = " + keepAliveSec);
            return new AdvancedThreadPool(maxPoolSize, keepAliveSec, satThreadFactory.newThreadFactory(n));
        });
    }
}
