/*
 * Resolves host and NAS ids to id/name pairs for migration status, reading entities inside a
 * joinable transaction. init builds three CachedFinder instances, one per entity home, so each id
 * reaches the database at most once per provider instance. An id that is not found maps to the
 * name "unknown", and that result is cached as well.
 */
package com.syratec.sat.domain.migration;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainHostLocalHome;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.NASLocalHome;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.TransactionManager;
import com.google.common.annotations.VisibleForTesting;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

/**
 * Provides an information from DB for MigrationState
 */
@Name("domainMigrationDbInfoProvider")
@AutoCreate
public class DomainMigrationDbInfoProvider {

    @VisibleForTesting
    static final String TXT_UNKNOWN = "unknown";

    @In
    private TransactionManager transactionManager;

    @In
    private DomainHostLocalHome domainHostHome;

    @In
    private HostLocalHome hostHome;

    @In
    private NASLocalHome nasHome;

    private CachedFinder<DomainHostLocal, NamedIdObject<Long>, Long> domainHosts;
    private CachedFinder<HostLocal, NamedIdObject<Long>, Long> hosts;
    private CachedFinder<NASLocal, NamedIdObject<Long>, Long> nases;

    @Create
    public void init() {
        // A domain-host entry is named after its linked host, not after itself.
        domainHosts = new CachedFinder<>(
                (k, v) -> NamedIdObject.Factory.create(k, v == null ? TXT_UNKNOWN : v.getHost().getName()),
                domainHostHome::findByPrimaryKey);

        hosts = new CachedFinder<>(
                (k, v) -> NamedIdObject.Factory.create(k, v == null ? TXT_UNKNOWN : v.getName()),
                hostHome::findByPrimaryKey);

        nases = new CachedFinder<>(
                (k, v) -> NamedIdObject.Factory.create(k, v == null ? TXT_UNKNOWN : v.getName()),
                nasHome::findByPrimaryKey);
    }

    public NamedIdObject<Long> findCoreHost(long domainHostId, long hostId) {
        // A cache miss loads entities, so the lookup runs inside a transaction that
        // try-with-resources closes.
        try (Transaction tx = transactionManager.beginJoinableTransaction()) {
            // A hostId of 0 selects the domain-host lookup instead. For example, (domainHostId 7,
            // hostId 0) resolves through domainHosts with key 7, while (7, 3) resolves host 3.
            return hostId != 0
                    ? hosts.find(hostId)
                    : domainHosts.find(domainHostId);
        }
    }

    public NamedIdObject<Long> findNas(long nasId) {
        try (Transaction tx = transactionManager.beginJoinableTransaction()) {
            return nases.find(nasId);
        }
    }

}
