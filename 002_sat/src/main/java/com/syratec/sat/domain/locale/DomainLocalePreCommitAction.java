/*
 * Queues domains whose locale set changed and, in validate, regenerates their localized strings.
 * DomainLocaleCRUDHandler calls onDomainLocaleChanged after each create or delete of a
 * domain-locale link. validate then handles each queued domain once. It flushes the domain's
 * session so the changed Locale rows are written to the database. Next it opens a customer JDBC
 * connection for the domain's partition and passes it to the localization updater. Any failure of
 * the updater is rethrown as a KnownException that names the domain.
 */
package com.syratec.sat.domain.locale;

import com.syratec.i18n.LocalizationDbUpdater;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.DbConnectionFactory;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.SessionContext;
import com.syratec.sat.SessionContextFactory;
import com.syratec.sat.consistency.IConsistencyValidator;
import com.syratec.util.Logger;

import java.sql.Connection;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("domainLocalePreCommitAction")
public class DomainLocalePreCommitAction implements IConsistencyValidator {
    /**
     * The updater is a single-method seam. By default it delegates to LocalizationDbUpdater.sync,
     * and a different implementation can be assigned through the field below.
     */
    interface LocalizationUpdater {
        void sync(long domainId, Connection connection) throws Exception;
    }

    private static final Logger LOG = new Logger(DomainLocalePreCommitAction.class);

    private static final String MSG_LOCALIZATION_SYNC_FAILED
            = "Can't create localized strings for Domain \"%s\" (id=%s). %s";

    private static final String TXT_INTERNAL_ERROR = "Internal error.";

    @In
    private IEntity<DomainLocalHome, DomainLocal, Long> domainEntity = Entity.DOMAIN;

    @In
    private DbConnectionFactory dbConnection;

    @In
    private SessionContextFactory sessionContextFactory;

    private LocalizationUpdater localizationUpdater = LocalizationDbUpdater::sync;

    /**
     * A set, so a domain changed several times is synced only once per validate.
     */
    private final Set<Long> domains = new HashSet<>();

    public void onDomainLocaleChanged(long domainId) {
        LOG.entering(Level.INFO, "onDomainLocaleChanged", new Object [] { domainId });
        domains.add(domainId);
    }

    @Override
    public void validate() throws KnownException {
        LOG.entering(Level.INFO, "validate", new Object [] { domains });
        // The first domain whose sync fails stops the loop, and the remaining domains are not
        // synced.
        for (long domainId : domains) {
            syncLocalization(domainId);
        }
    }

    private void syncLocalization(long domainId) throws KnownException {
        LOG.entering("syncLocalization", new Object[]{domainId});

        // The partition gives the database info used to open the customer connection below.
        DomainLocal domain = domainEntity.find(domainId);
        PartitionLocal partition = domain.getPartition();

        try (SessionContext ctx = sessionContextFactory.create(domainId)) {
            // The flush writes pending session changes, such as Locale rows persisted or deleted
            // by DomainLocaleCRUDHandler, before the updater works through its own JDBC
            // connection.
            ctx.flush();

            // The connection is closed when the block ends, whether sync succeeds or throws.
            try (Connection connection = dbConnection.getCustomerConnection(partition.getDBInfo())) {
                localizationUpdater.sync(domainId, connection);
            } catch (Exception e) {
                // Every exception from the connection or the updater is wrapped. A null message is
                // replaced with "Internal error." so the formatted text never ends in "null".
                throw KnownException.createFmt(e, MSG_LOCALIZATION_SYNC_FAILED, new Object[]{domain.getName(), domain.getId(),
                        e.getMessage() == null ? TXT_INTERNAL_ERROR : e.getMessage()});
            }

        }
    }
}
