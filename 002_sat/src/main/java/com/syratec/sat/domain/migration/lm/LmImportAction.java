/*
 * Backs the LM import screen within a Seam conversation. create seeds ActionParams from the
 * migration config, doImport parses an uploaded file into items, and perform hands those items to
 * the batch performer. Before calling the performer, perform refreshes host data on the items
 * inside a transaction. Parse and runtime failures are logged and shown as JSF messages instead of
 * propagating. The items and isOpened state is shared across calls, and closeImport resets both.
 */
package com.syratec.sat.domain.migration.lm;

import com.syratec.datamodel.Transaction;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.MaxSwitchoverTime;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.migrationbatch.AddDomainsToLmMigrationBatchOperation;
import com.syratec.sat.migrationbatch.CreateLmMigrationBatchOperation;
import com.syratec.sat.migrationbatch.MigrationBatchActionPerformer;
import com.syratec.sat.migrationbatch.MigrationBatchParams;
import com.syratec.sat.migrationconfig.MigrationConfigCRUDHandler;
import com.syratec.sat.migrationconfig.MigrationConfigCRUDItem;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ejb.FinderException;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.log4j.Level;
import org.hibernate.validator.Min;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.model.UploadItem;

@Name("lmImportAction")
@Scope(ScopeType.CONVERSATION)
public class LmImportAction {
    private static final Logger LOG = new Logger(LmImportAction.class);
    private static final String MSG_MIXED_IDS_ARE_NOT_ALLOWED = "Mixed ids are not allowed";

    @In
    private IFacesMessages jsfMessages;

    @In
    private TransactionManager transactionManager;

    @In
    private LoggedInUser loggedInUser;

    @In
    private LmImportItemConverter lmImportItemConverter;

    /**
     * These collaborators are created directly rather than injected, so each lives as long as this
     * conversation-scoped instance.
     */
    private LmImportParser parser = new LmImportParser();
    private MigrationConfigCRUDHandler migrationConfigCRUDHandler = new MigrationConfigCRUDHandler(null);
    private MigrationBatchActionPerformer performer = new MigrationBatchActionPerformer();
    private CreateLmMigrationBatchOperation createLmMigrationBatchOperation = new CreateLmMigrationBatchOperation();
    private AddDomainsToLmMigrationBatchOperation addDomainsToLmMigrationBatchOperation =
            new AddDomainsToLmMigrationBatchOperation();

    /**
     * Filled by the upload component. doImport consumes only its first entry and then empties the
     * list.
     */
    @Getter
    private List<UploadItem> uploadData = new ArrayList<>();

    /**
     * Replaced as a whole by each successful doImport and cleared by closeImport. perform works on
     * whatever the collection holds at that moment.
     */
    @Getter
    private Collection<LmItem> items = new ArrayList<>();

    @Getter
    private ActionParams actionParams;

    /** Indicates that import section is opened */
    private boolean isOpened;

    /*
     * Imported IDs starting with 'd' are domain IDs, all others are account IDs.
     * A single uploaded file must not mix both kinds.
     */

    /**
     * Actually there is no real job for this method.
     * It is executed in order to initialize {@link #actionParams} field.
     */
    @Create
    public void create() {
        // The config read runs inside a transaction that try-with-resources closes when the block
        // ends.
        try (Transaction tx = transactionManager.beginJoinableTransaction()) {
            MigrationConfigCRUDItem migrationConfig = migrationConfigCRUDHandler.read(null);
            actionParams = new ActionParams();
            // The batch is typed LM and attributed to the current user's name.
            actionParams.setMigrationBatch(new MigrationBatchParams(MigrationBatchType.LM, loggedInUser.getUserName()));
            actionParams.setMaxSwitchoverTimeMin(migrationConfig.getMaxSwitchoverTimeMin());
            actionParams.setNasMigrationTimeoutMin(migrationConfig.getNasMigrationTimeoutMin());
            actionParams.setAnnouncementTimeSec(migrationConfig.getAnnouncementTimeSec());
        }
    }

    /** Opens "Import" action, simply defines that "Import" was requested in UI */
    public void openImport() {
        LOG.entering(Level.INFO, "openImport");

        isOpened = true;
    }

    /** Closes "Import" action, simply defines that "Import" was closed in UI */
    public void closeImport() {
        LOG.entering(Level.INFO, "closeImport");

        // Clear all import items.
        items.clear();
        // Because items are cleared on close, reopening shows no imported rows until another file
        // is imported.
        isOpened = false;
    }

    /** "Import" action opened? */
    public boolean isOpened() {
        return isOpened;
    }

    public int getItemsCount() {
        return items.size();
    }

    /** Performs import action. */
    public void perform() throws KnownException {
        LOG.entering(Level.INFO, "perform", actionParams);
        try {
            // Hosts are refreshed before conversion. A FinderException there arrives wrapped as a
            // RuntimeException and is caught below.
            refreshHosts();
            // A new list is collected from items so the performer receives a List, even though
            // items is declared only as a Collection.
            performer.performAction(items.stream().collect(Collectors.toList()),
                    new LmItemToLmDomainMigrationConverter(actionParams), actionParams.getMigrationBatch(),
                    createLmMigrationBatchOperation, addDomainsToLmMigrationBatchOperation);
        }
        catch (RuntimeException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    /** Perform data import. */
    public void doImport() {
        LOG.entering(Level.INFO, "doImport");
        // At least one upload must be present, or get(0) throws. Only the first file is imported,
        // and the list is cleared so the next upload starts empty.
        UploadItem item = uploadData.get(0);
        uploadData.clear();

        doImport(item.getFile());
    }

    /** SetActionParams ({@link ActionParams}) field. */
    @VisibleForTesting
    protected void setActionParams(ActionParams actionParams) {
        this.actionParams = actionParams;
    }

    /** Whether domain IDs were imported */
    @Getter
    boolean isDomainIdsImported;

    @VisibleForTesting
    protected void setDomainIdsImported(boolean isDomainIdsImported) {
        this.isDomainIdsImported = isDomainIdsImported;
    }

    private void doImport(File file) {
        LOG.entering(Level.INFO, "doImport", file);
        try {
            Collection<LmImportItem> importedItems = parser.parse(file);

            // Reduces all rows to the set of their id kinds: {true} for domain ids, {false} for
            // account ids, both for a mixed file, or empty for a file with no rows.
            Set<Boolean> idType = importedItems.stream()
                    .map(item -> item.getItemId().isDomainItem())
                    .distinct()
                    .collect(Collectors.toSet());

            if (idType.size() > 1) {
                throw new KnownException(MSG_MIXED_IDS_ARE_NOT_ALLOWED);
            }

            // For a file with no rows the set is empty, so next() throws NoSuchElementException,
            // which the RuntimeException catch reports.
            isDomainIdsImported = idType.iterator().next();
            // Items are replaced only after the kind check passes. On any failure the previous
            // items stay in place.
            items = lmImportItemConverter.convert(importedItems, isDomainIdsImported);
        }
        catch (KnownException | RuntimeException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    /**
     * Runs the converter's host refresh in a transaction and turns its checked FinderException
     * into a RuntimeException so that perform can report it.
     */
    private void refreshHosts() {
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            lmImportItemConverter.refreshHosts(items);
        }
        catch (FinderException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Holds the user-editable settings for a batch, seeded by create from the migration config.
     * The annotations constrain the values entered in the UI.
     */
    @Getter
    @Setter
    @ToString
    @AutoCoverage
    public static class ActionParams {

        /**
         * Must not be negative.
         */
        @Min(value = 0, message = "{0} {validator.min}")
        private long announcementTimeSec;

        @MaxSwitchoverTime private int maxSwitchoverTimeMin;

        @Min(value = 0, message = "{0} {validator.min}")
        private int nasMigrationTimeoutMin;

        private MigrationBatchParams migrationBatch;
    }
}
