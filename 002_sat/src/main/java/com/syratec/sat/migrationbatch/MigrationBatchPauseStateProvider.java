/*
 * Application-scoped Seam component that relays the EVENT_MIGRATION_BATCH_PAUSE_STATE event to
 * registered pause-state listeners. The ListenersProxy is built in the @Create method, so the
 * listener methods need the component to have been created first. Listeners are added and removed
 * at any time, and each event is forwarded as a batch id and a paused flag.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.batchprocessing.api.PauseBatchMsg;
import com.syratec.util.ListenersProxy;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Observer;
import org.jboss.seam.annotations.Scope;

/**
 * Class purpose is to broadcast to listeners information about migration batch pause state has been changed.
 */
@Name("migrationBatchPauseStateProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class MigrationBatchPauseStateProvider {

    private static final Logger LOG = new Logger(MigrationBatchPauseStateProvider.class);

    private ListenersProxy<IMigrationBatchPauseStateListener> listeners;

    @Create
    public void create() {
        LOG.entering("create");
        // Until this runs, listeners is null, and addListener, removeListener or an incoming event
        // would fail.
        listeners = ListenersProxy.create(IMigrationBatchPauseStateListener.class);
    }

    /**
     * Returns the same listener so a caller can keep it and later pass it to removeListener.
     */
    public IMigrationBatchPauseStateListener addListener(IMigrationBatchPauseStateListener listener) {
        LOG.entering("addListener", listener);
        listeners.addListener(listener);
        return listener;
    }

    public void removeListener(IMigrationBatchPauseStateListener listener) {
        LOG.entering("removeListener", listener);
        listeners.removeListener(listener);
    }

    @Observer("EVENT_MIGRATION_BATCH_PAUSE_STATE")
    public void onMigrationBatchPauseStateChanged(PauseBatchMsg msg) {
        LOG.entering(Level.INFO, "onMigrationBatchPauseStateChanged", msg);
        // Unpacks the message into batch id and paused flag and calls onPauseStateChanged once on
        // the proxy returned by listeners.proxy().
        listeners.proxy().onPauseStateChanged(msg.getBatchId(), msg.isPaused());
    }

    @VisibleForTesting
    ListenersProxy<IMigrationBatchPauseStateListener> getListeners() {
        return listeners;
    }

    /**
     * Lets tests inject their own proxy instead of the one built in create.
     */
    @VisibleForTesting
    void setListeners(ListenersProxy<IMigrationBatchPauseStateListener> listeners) {
        this.listeners = listeners;
    }
}
