/*
 * Drives the DNIS batch import dialog within a Seam conversation. openImport creates a new
 * ImportInfo and a snapshot of it. importDNIS takes the first uploaded file, checks that the
 * chosen partition belongs to the chosen provider, and fills the template item with provider,
 * partition, dial plan and number category names. It then hands the template, the file and a
 * listener to DNISManager.runAsyncImport. The listener records each import event in the mutable
 * ImportInfo and fires a push event, the page calls refreshImportInfo to copy a new snapshot that
 * the progress getters read, and closeImport drops both instances.
 */
package com.syratec.sat.dnis;

import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.inf.acct.interfaces.DialPlanLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NumberCategoryLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.DBProviderNamedObjectNotFoundException;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.importer.CreationResult;
import com.syratec.sat.importer.IImportListener;
import com.syratec.sat.importer.ImportInfo;
import com.syratec.sat.importer.ImportState;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.EventObject;
import java.util.List;

import org.ajax4jsf.event.PushEventListener;
import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Conversational;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.model.UploadItem;

/**
 * Provides dnis import functionality.
 */
@Name("dnisImporter")
@Scope(ScopeType.CONVERSATION)
@Conversational
public class DNISImporter {
    private static final Logger LOG = new Logger(DNISImporter.class);

    /**
     * Entity lookups that resolve ids from the template item. The code below treats a null result
     * as a missing name.
     */
    private IEntity<PartitionLocalHome, PartitionLocal, Long> accountEntity = Entity.ACCOUNT;
    private IEntity<ProviderLocalHome, ProviderLocal, Long> providerEntity = Entity.PROVIDER;
    private IEntity<DialPlanLocalHome, DialPlanLocal, Long> ratePlanEntity = Entity.RATE_PLAN;

    /**
     * Template holding the values entered in the dialog; it is passed to the import run together
     * with the file.
     */
    private DNISUICRUDItem dnis = new DNISUICRUDItem();
    private List<UploadItem> uploadData = new ArrayList<>();
    @In
    private LoggedInUser loggedInUser;
    @In("dnisManager")
    private DNISManager dnisManager;
    @In
    private IFacesMessages jsfMessages;
    @In
    private EJBFindersProvider finders;

    //Props for import progress bar
    private ImportInfo importInfo;
    /**
     * The instance the listener updates during an import. UI getters never read it directly; they
     * read the copy held in importInfo.
     */
    private ImportInfo threadUnsafeImportInfo;
    private PushEventListener importPushEventListener;
    private boolean isOpened;

    /**
     * Refreshes instance of {@link ImportInfo} in this instance from thread unsafe copy.
     */
    public void refreshImportInfo() {
        LOG.entering(Level.INFO, "refreshImportInfo");
        // Before openImport or after closeImport there is nothing to copy, so the snapshot becomes
        // null too.
        importInfo = threadUnsafeImportInfo == null ? null : threadUnsafeImportInfo.threadSafeCopy();
    }

    /**
     * Does the state of current import info instance equal to {@link ImportState#DONE}.
     *
     * @return the state of current import info instance equal to {@link ImportState#DONE}.
     */
    public boolean getIsImportFinished() {
        LOG.entering("getIsImportFinished", importInfo.getState());
        // Reads the snapshot, so the answer changes only after refreshImportInfo.
        return importInfo.getState() == ImportState.DONE;
    }

    /**
     * Starts DNIS batch asynchronous import.
     */
    public void importDNIS() {
        UploadItem item;
        LOG.entering(Level.INFO, "importDNIS", dnis, uploadData);
        try {
            // An empty upload list throws IndexOutOfBoundsException, which the RuntimeException
            // branch reports as a UI error. Only the first item is imported, and the list is
            // cleared for the next upload.
            item = uploadData.get(0);
            uploadData.clear();

            // Runs before the names are resolved, so a mismatched partition stops the import
            // before anything is queued.
            checkPartition();

            dnis.trimStringFields();

            final ProviderLocal provider = providerEntity.find(dnis.getProviderId());
            dnis.setProviderName(provider == null ? null : provider.getName());
            final PartitionLocal partition = accountEntity.find(dnis.getPartitionId());
            dnis.setPartitionName(partition == null ? null : partition.getName());
            final DialPlanLocal dialPlan = ratePlanEntity.find(dnis.getDialPlanId());
            dnis.setDialPlanName(dialPlan == null ? null : dialPlan.getName());
            final NumberCategoryLocal numCategory = finders.findNumberCategoryById(dnis.getNumberCategoryId());
            dnis.setNumberCategoryName(numCategory == null ? null : numCategory.getName());

            // openImport must precede this call, because the listener receives the ImportInfo that
            // openImport created.
            dnisManager.runAsyncImport(dnis, item.getFile(), new DNISImportListenerImpl(threadUnsafeImportInfo));
        } catch (final RuntimeException | KnownException e) {
            // Failures are logged and shown as a faces error instead of propagating to the page.
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    /**
     * Checks that the selected partition belongs to the selected provider
     *
     * @throws DBObjectNotFoundException if partition doesn't exist or belongs to another provider
     */
    void checkPartition() throws DBObjectNotFoundException {
        // With either id missing there is nothing to compare, so the check passes.
        if (dnis.getPartitionId() == null || dnis.getProviderId() == null) {
            return;
        }
        PartitionLocal partition = accountEntity.find(dnis.getPartitionId());
        // The partition must have the same provider as the one selected.
        if (!dnis.getProviderId().equals(partition.getProvider().getId())) {
            throw new DBProviderNamedObjectNotFoundException(partition.getName(), dnis.getProviderId(),
                    accountEntity.getObjectType(), null);
        }
        dnis.setPartitionName(partition.getName());
    }

    /**
     * Initializes data for just opened batch import dialog.
     */
    public void openImport() {
        LOG.entering(Level.INFO, "openImport");
        // Each opening starts from a new ImportInfo, so counts from an earlier run are discarded.
        threadUnsafeImportInfo = new ImportInfo();
        importInfo = threadUnsafeImportInfo.threadSafeCopy();
        isOpened = true;
    }

    /**
     * Finalizes just closed batch import dialog.
     */
    public void closeImport() {
        LOG.entering(Level.INFO, "closeImport");
        importInfo = null;
        threadUnsafeImportInfo = null;
        isOpened = false;
    }

    /**
     * Does this batch import dialog is just opened.
     *
     * @return this batch import dialog is just opened.
     */
    public boolean isOpened() {
        return isOpened;
    }

    /**
     * Registers push listener that is notified on import state changes.
     *
     * @param listener push listener to register.
     */
    public void addImportPushEventListener(final EventListener listener) {
        LOG.entering("addImportPushEventListener", listener);
        // Registering the same listener again does nothing. Any other object replaces the previous
        // one and must be a PushEventListener, or the cast throws ClassCastException.
        if (importPushEventListener != listener) {
            importPushEventListener = (PushEventListener) listener;
        }
    }

    public DNISUICRUDItem getDnis() {
        return dnis;
    }

    public List<UploadItem> getUploadData() {
        return uploadData;
    }

    public void setUploadData(List<UploadItem> uploadData) {
        this.uploadData = uploadData;
    }

    /**
     * @see ImportInfo#getState()
     */
    public ImportState getState() {
        return importInfo.getState();
    }

    /**
     * @see ImportInfo#getTotalCount()
     */
    public int getTotalCount() {
        return importInfo.getTotalCount();
    }

    /**
     * @see ImportInfo#getAddedCount()
     */
    public int getAddedCount() {
        return importInfo.getAddedCount();
    }

    /**
     * @see ImportInfo#getSkippedCount
     */
    public int getIgnoredCount() {
        // Counts only the items skipped as DUPLICATED.
        return importInfo.getSkippedCount(DNISItemsSkippedReason.DUPLICATED);
    }

    /**
     * @see ImportInfo#getQueuePosition()
     */
    public long getQueuePosition() {
        return importInfo.getQueuePosition();
    }

    /**
     * @see ImportInfo#getProgressPercent()
     */
    public int getProgressPercent() {
        return importInfo.getProgressPercent();
    }

    /**
     * @see ImportInfo#getFailureMsg()
     */
    public String getFailureMsg() {
        return importInfo.getFailureMsg();
    }

    @VisibleForTesting
    void setImportInfo(final ImportInfo importInfo) {
        this.importInfo = importInfo;
    }

    private final class DNISImportListenerImpl implements IImportListener {
        /**
         * Holds the instance passed at creation, not the outer snapshot field it shadows. Because
         * of that, closeImport clearing the outer fields does not stop this run's updates to it.
         */
        private final ImportInfo importInfo;

        public DNISImportListenerImpl(final ImportInfo importInfo) {
            this.importInfo = importInfo;
        }

        @Override
        public void onQueuePositionChanged(final long queuePosition) {
            LOG.entering("onQueuePositionChanged", queuePosition);
            importInfo.onQueuePositionChanged(queuePosition);
            // Every callback updates the info first and then pushes an event, so a refresh
            // triggered by that event copies the updated state.
            onImportStateChanged();
        }

        @Override
        public void onParsing() {
            LOG.entering(Level.INFO, "DNISImportListenerImpl.onParsing");
            importInfo.onParsing();
            onImportStateChanged();
        }

        @Override
        public void onProgress(final CreationResult result, final int totalCount) {
            LOG.entering(Level.INFO, "DNISImportListenerImpl.onProgress", result, totalCount);
            importInfo.onProgress(result, totalCount);
            onImportStateChanged();
        }

        @Override
        public void onSuccess() {
            LOG.entering(Level.INFO, "DNISImportListenerImpl.onSuccess");
            importInfo.onSuccess();
            onImportStateChanged();
        }

        @Override
        public void onFailure(final String message) {
            LOG.entering(Level.INFO, "DNISImportListenerImpl.onFailure", message);
            importInfo.onFailure(message);
            onImportStateChanged();
        }

        private void onImportStateChanged() {
            // Reads the outer field once into a local, so the null check and the call use the same
            // listener even if the field is replaced in between.
            PushEventListener threadSafeImportPushEventListener = importPushEventListener;
            if (threadSafeImportPushEventListener != null) {
                threadSafeImportPushEventListener.onEvent(new EventObject(this));
            }
        }
    }
}
