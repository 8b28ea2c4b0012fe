/*
 * Static helpers for geo dataset work. update opens an application connection and statement, wraps
 * a CorrectionTablesUpdater in an INFO-level logging proxy and hands it to the caller's consumer.
 * checkStatus turns failing execution status codes into KnownException messages.
 * checkCorrectionRecordsLimit counts the rows of a named entity and rejects once a configured
 * limit is reached.
 */
package com.syratec.sat.geodataset;

import com.syratec.cc.geo.search.interfaces.CorrectionTablesUpdater;
import com.syratec.cc.geo.search.interfaces.CorrectionTablesUpdaterFactory;
import com.syratec.cc.geo.service.ExecutionStatus;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.sat.vccconfig.VccConfig;
import com.syratec.util.LoggedProxyFactory;
import com.syratec.util.Logger;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.function.Consumer;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.log4j.Level;

public final class GeoDatasetUtils {
    private static final Logger LOG = new Logger(GeoDatasetUtils.class);

    private static final String MSG_GEO_DS_SERVICE_BUSY = "The \"Geo Dataset Service\" is busy.";
    private static final String MSG_GEO_DS_SERVICE_NOT_CONFIGURED = "The \"Geo Dataset Service\" isn't configured.";

    private static final VccConfig VCC_CONFIG = new VccConfig("com.syratec.sat.geodataset.GeoDatasetUtils");

    public GeoDatasetUtils() {
        // empty constructor
    }

    public static void update(final Consumer<CorrectionTablesUpdater> consumer) {
        // Connection and statement close when the consumer returns or throws, so the updater must
        // not be kept past the consumer call.
        try (final Connection connection = DBCon.getAppConnection(true);
                final Statement statement = connection.createStatement()) {
            final CorrectionTablesUpdater correctionsUpdater = CorrectionTablesUpdaterFactory
                    .create(statement);
            final CorrectionTablesUpdater correctionsUpdaterLogged = (CorrectionTablesUpdater) LoggedProxyFactory
                    .createLoggedProxy(correctionsUpdater, CorrectionTablesUpdater.class, Level.INFO);
            consumer.accept(correctionsUpdaterLogged);
        } catch (final SQLException | NamingException e) {
            throw new EJBException(e);
        }
    }

    public static void checkStatus(final ExecutionStatus status) throws KnownException {
        // Only BUSY, SERVICE_UNAVAILABLE and FAILED throw, and FAILED carries the service's own
        // message. Every other code returns normally.
        switch (status.getStatusCode()) {
            case BUSY:
                throw new KnownException(MSG_GEO_DS_SERVICE_BUSY);

            case SERVICE_UNAVAILABLE:
                throw new KnownException(MSG_GEO_DS_SERVICE_NOT_CONFIGURED);

            case FAILED:
                throw new KnownException(status.getMessage());

            default:
                // do nothing
        }
    }

    public static void checkCorrectionRecordsLimit(final String beanName, final QLExecutor qlExecutor)
            throws KnownException {
        try {
            // beanName is concatenated into the query text, so it must be an entity name. COUNT
            // yields one value, read with iterator().next().
            final Collection<Long> count = qlExecutor.executeQL(
                    "SELECT COUNT(o) FROM " + beanName + " o");
            // The limit is read on each call from correctionsLimit, defaulting to 2000. With 1999
            // rows the check passes; with 2000 it throws, so the count never goes past the limit.
            final int limit = VCC_CONFIG.getIntProperty("correctionsLimit", 2000);
            if (count.iterator().next() >= limit) {
                throw KnownException.createFmt(
                        "Too many corrections. It isn't allowed to create more than %1$s corrections",
                        limit);
            }
        } catch (final FinderException e) {
            LOG.error(e);
        }
    }
}
