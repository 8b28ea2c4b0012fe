/*
 * Conversation-scoped provider of statistics and status for the batch shown on the details page.
 * When it is created it takes the batch from MigrationBatchComponent, so that component must
 * already hold a loaded item. It picks a status provider by batch type and subscribes to its unit
 * transition events. Each event sets a dirty flag and notifies the registered listeners. load then
 * reloads the statistic and refreshes the item's status only when the flag is set, and the
 * listener is removed when the bean is destroyed.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.datamodel.Transaction;
import com.syratec.ha.migration.MigrationBatchStatus;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.ejb.MigrationBatchStatistic;
import com.syratec.inf.interfaces.MigrationBatchLocal;
import com.syratec.inf.interfaces.MigrationBatchLocalHome;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.domain.migration.DomainMigrationStatusProvider;
import com.syratec.sat.domain.migration.IMigrationStatusProviderListener;
import com.syratec.sat.domain.migration.MaintenanceGroupMigrationStatusProvider;
import com.syratec.sat.domain.migration.MigrationBatchUnitTransitionState;
import com.syratec.sat.domain.migration.MigrationStatusProvider;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.ListenersProxy;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.ejb.FinderException;

import lombok.Getter;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("migrationBatchDataProvider")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class MigrationBatchDataProvider {

    private static final Logger LOG = new Logger(MigrationBatchDataProvider.class);

    @Getter
    private MigrationBatchStatistic statistic;

    @In
    private MigrationBatchLocalHome migrationBatchHome;

    @In
    private MigrationBatchComponent migrationBatchComponent;

    @In
    private TransactionManager transactionManager;

    @In
    private MigrationBatchStatisticsProviderFactory migrationBatchStatisticsProviderFactory;

    private MigrationStatusProvider migrationStatusProvider;
    private IMigrationStatusProviderListener domainMigrationStatusProviderListener;
    /**
     * Non-injected factory for the status provider component, so a test can replace it.
     */
    private SeamComponentFactory componentFactory = SeamUtils::getComponent;
    /**
     * Proxy that forwards a single run() call to every registered Runnable.
     */
    private ListenersProxy<Runnable> listeners = ListenersProxy.create(Runnable.class);

    /**
     * Volatile so that a flag set in the event callback is visible to the thread that later calls
     * load.
     */
    private volatile boolean migrationBatchDataChanged;

    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");
        migrationStatusProvider = getMigrationStatusProvider(migrationBatchComponent.getCrudItem().getType());
        domainMigrationStatusProviderListener = migrationStatusProvider
            .addOnMigrationBatchUnitTransitionStateChangedListener(this::onTransitionStateChanged);
        // Starts dirty, so the first load below really reads the data.
        migrationBatchDataChanged = true;
        load();
    }

    @Destroy
    public void destroyBean() {
        LOG.entering(Level.INFO, "destroyBean");
        migrationStatusProvider.removeListener(domainMigrationStatusProviderListener);
    }

    /**
     * Returns true only when data was reloaded; false means either nothing had changed or the
     * batch lookup failed.
     */
    public boolean load() {
        LOG.entering(Level.INFO, "load", migrationBatchDataChanged);
        if (!migrationBatchDataChanged) {
            return false;
        }
        // The flag is cleared before reading, so an event that arrives during the load sets it
        // again and the next load reads again rather than losing that change.
        migrationBatchDataChanged = false;
        try {
            try (Transaction transaction = transactionManager.beginJoinableTransaction()) {
                final MigrationBatchCRUDItem item = migrationBatchComponent.getCrudItem();

                final Function<Set<Long>, Map<Long, MigrationBatchStatistic>> statisticsProvider =
                    migrationBatchStatisticsProviderFactory.getStatisticsProvider(item.getType());
                // The provider is built for a set of ids; this calls it with a one-element set and
                // takes the single entry.
                final Map<Long, MigrationBatchStatistic> statistics = statisticsProvider
                    .apply(Collections.singleton(item.getId()));
                // A batch that has no statistics entry gets an empty statistic instead of null.
                this.statistic = statistics.getOrDefault(item.getId(), new MigrationBatchStatistic());

                MigrationBatchLocal dbItem =
                    migrationBatchHome.findByPrimaryKey(item.getId());
                // Only the status is refreshed on the shared item; an unknown status code becomes
                // null.
                item.setStatus(MigrationBatchStatus.getByStatus(dbItem.getStatus()).orElse(null));
                return true;
            }
        } catch (FinderException ex) {
            LOG.error(ex);
            return false;
        }
    }

    @VisibleForTesting
    void onTransitionStateChanged(Set<MigrationBatchUnitTransitionState> states) {
        migrationBatchDataChanged = true;
        listeners.proxy().run();
    }

    public void addListener(Runnable listener) {
        listeners.addListener(listener);
    }

    private MigrationStatusProvider getMigrationStatusProvider(MigrationBatchType type) {
        // MGR and LM both use the domain provider and MM uses the maintenance group provider; any
        // other type throws.
        switch (type) {
            case MGR:
            case LM:
                return componentFactory.create(DomainMigrationStatusProvider.class);
            case MM:
                return componentFactory.create(MaintenanceGroupMigrationStatusProvider.class);
            default:
                throw new RuntimeException("Unknown migration batch type: " + type.getType());
        }
    }

    @VisibleForTesting
    MigrationStatusProvider getMigrationStatusProvider() {
        return this.migrationStatusProvider;
    }

    @VisibleForTesting
    IMigrationStatusProviderListener getDomainMigrationStatusProviderListener() {
        return this.domainMigrationStatusProviderListener;
    }
}
