/*
 * Conversation-scoped Seam controller for the migration batch details page. loadData must run
 * first: it reads the batch into crudItem, starts or joins the conversation, and for any tab other
 * than the log tab it runs a unit search, filtered by the tab's state where that state is known.
 * pause and save act on that loaded crudItem and report errors as JSF messages instead of
 * throwing.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;

import java.util.concurrent.atomic.AtomicLong;

import lombok.Getter;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Begin;
import org.jboss.seam.annotations.Conversational;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.intercept.BypassInterceptors;
import org.jboss.seam.core.Conversation;

@Name("migrationBatchComponent")
@Scope(ScopeType.CONVERSATION)
@Conversational
public class MigrationBatchComponent {

    /**
     * Shared counter that gives each component instance its own logger id, so each instance writes
     * through a separate sub-logger.
     */
    private static final AtomicLong ID_FACTORY = new AtomicLong();
    private static final Logger LOG_FACTORY = new Logger(MigrationBatchComponent.class);

    /**
     * Tab id for which loadData runs no unit search.
     */
    static final String LOG_UI_TAB_ID = "log";
    /**
     * Tab id used when the requested tab does not match a unit state.
     */
    static final String TOTAL_UI_TAB_ID = "total";

    private final long loggerId = ID_FACTORY.getAndIncrement();
    private final Logger LOG = LOG_FACTORY.createSubLogger(loggerId);

    @In("org.jboss.seam.core.conversation")
    private Conversation conversation;

    @In
    private IFacesMessages jsfMessages;

    @In
    private HaManagerServiceMBean haManagerService;

    @In(create = true)
    private MigrationBatchCRUDHandler migrationBatchCRUDHandler;

    private PauseMigrationBatchOperation pauseOperation = new PauseMigrationBatchOperation();

    private MigrationBatchCRUDItem crudItem;

    @Getter
    private String currentState;

    private MigrationBatchTypeToFactory migrationBatchTypeToFactory = new MigrationBatchTypeToFactory();

    /**
     * Interceptors are bypassed so that reading the item, which the data provider does, does not
     * go through Seam's interceptor chain.
     */
    @BypassInterceptors
    public MigrationBatchCRUDItem getCrudItem() {
        return crudItem;
    }

    @Begin(join = true)
    public void loadData(long migrationBatchId, String state) {
        LOG.entering(Level.INFO, "loadData", migrationBatchId, state);
        // If the read fails, the method returns before the conversation starts and before
        // currentState changes, so crudItem keeps whatever value it had before.
        try {
            crudItem = migrationBatchCRUDHandler.read(migrationBatchId);
        } catch (KnownException ex) {
            LOG.error(ex);
            jsfMessages.addError(ex);
            return;
        }
        conversation.setDescription(String.format("%s Migration Batch Details (id=%s, %s)",
            crudItem.getType(), crudItem.getId(), state));
        conversation.begin(true, false);
        currentState = state;
        // state must not be null, because equals is called on it here.
        if (!currentState.equals(LOG_UI_TAB_ID)) {
            MigrationBatchUnitState unitState;
            try {
                // The tab id is upper-cased and looked up as a unit-state constant; a failed
                // lookup throws IllegalArgumentException, which is caught below.
                unitState = MigrationBatchUnitState.valueOf(StringUtils.upperCase(currentState));
            } catch (RuntimeException ex) {
                // unknown tab: fall back to the total view
                unitState = null;
                currentState = TOTAL_UI_TAB_ID;
            }
            // The component factory is picked by the batch type, so each type gets its own unit
            // list component.
            IMigrationBatchDetailsComponentFactory migrationBatchComponentFactory =
                migrationBatchTypeToFactory.createMigrationBatchComponentFactory(crudItem.getType());
            IMigrationBatchUnitComponent migrationBatchDomainComponent =
                migrationBatchComponentFactory.create(migrationBatchId, unitState);
            migrationBatchDomainComponent.search();
        }
    }

    public void pause() {
        LOG.entering(Level.INFO, "pause", crudItem);
        try {
            // Flips the current paused flag, and the local copy is updated only after the service
            // call succeeds, so a failed call leaves the displayed state unchanged.
            boolean paused = !crudItem.isPaused();
            pauseOperation.perform(haManagerService, crudItem.getId(), paused);
            crudItem.setPaused(paused);
        } catch (RuntimeException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    public void save() {
        LOG.entering(Level.INFO, "save", crudItem);
        try {
            // Strings are trimmed before the update, so values with leading or trailing spaces are
            // saved trimmed.
            crudItem.trimStringFields();
            migrationBatchCRUDHandler.update(crudItem);
            jsfMessages.addInfo("\"Save\" operation has been successfully completed.");
        } catch (KnownException | RuntimeException ex) {
            LOG.error(ex);
            jsfMessages.addError(ex);
        }
    }
}
