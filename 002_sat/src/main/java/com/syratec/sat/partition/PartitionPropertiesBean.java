/*
 * Conversation-scoped Seam bean holding one account's editable properties in a
 * PartitionPropertiesItem. loadData reads the edit permission and the item. save runs doSave in a
 * joinable transaction, commits, runs the returned notification, shows a message and reloads.
 * doSave needs a loaded item, checks entity versions, snapshots the partition, and writes the
 * partition, account, tenant features and extents (or the limits alone without full edit). It then
 * logs the changes. The platform notification is returned as a Runnable, so the caller sends it
 * only after its own commit.
 */
package com.syratec.sat.partition;

import com.syratec.datamodel.Transaction;
import com.syratec.dccom.DCComException;
import com.syratec.dccom.DCComProvider;
import com.syratec.inf.AccountUpdatedNotification;
import com.syratec.inf.acct.interfaces.AccountException;
import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.acct.interfaces.ExtentsLocal;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.inf.interfaces.TenantFeatureLocal;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.logging.Application;
import com.syratec.logging.TransactionChangesCollector;
import com.syratec.logging.interfaces.ITransactionChangesCollector;
import com.syratec.logging.objectlogger.ObjectUpdateLogger;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.partition.features.TenantFeaturesCorrector;
import com.syratec.util.Logger;

import java.io.Serializable;
import java.util.Set;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * The properties (name, lookups, limits, flags and tenant features) of one account, as shown on its Properties tab
 * and edited through the REST API.
 * <p>
 * {@link #doSave(Application, boolean)} writes the edited {@link PartitionPropertiesItem} to the partition, its account
 * and the account's extents in the current transaction and logs the changes; it returns what is to be done after
 * the transaction commits: telling the platform that the account changed.
 */
@Name("partitionPropertiesBean")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class PartitionPropertiesBean implements Serializable {

    private static final Logger LOG = new Logger(PartitionPropertiesBean.class);

    /**
     * In the first format %1$s is the account name; in MSG_NOTIFICATION_FAILED it is the account
     * id.
     */
    static final String MSG_ACCOUNT_PROPERTIES_UPDATED = "Properties of Account \"%1$s\" have been successfully updated";
    static final String MSG_NO_DATA_LOADED = "No account is loaded";
    static final String MSG_NOTIFICATION_FAILED = "Failed to notify the platform about the changes of account %1$s";

    /**
     * Handles permission checks, lookups, messages, loggers and notifications. The public
     * constructor builds the default Customizer, and the package constructor takes any
     * implementation.
     */
    private final ICustomizer customizer;
    private final TenantFeaturesCorrector tenantFeaturesCorrector;
    /**
     * Finds partitions by id and supplies the object type named in version conflicts.
     */
    private IEntity<PartitionLocalHome, PartitionLocal, Long> accountEntity = Entity.ACCOUNT;

    /**
     * Injected by Seam. Every load and save opens its transactions through it.
     */
    @In
    private TransactionManager transactionManager;

    /**
     * The item last loaded or set through the setter, where edits collect before a save. While it
     * is null, doSave throws and onBalanceChanged does nothing.
     */
    private PartitionPropertiesItem partitionPropertiesItem;
    /** whether the logged-in user may edit every property; those without it may edit only the limits */
    private boolean fullEdit;

    /**
     * Public no-argument constructor for Seam, building the default collaborators.
     */
    public PartitionPropertiesBean() {
        this(new Customizer(), new TenantFeaturesCorrector());
    }

    PartitionPropertiesBean(ICustomizer customizer, TenantFeaturesCorrector tenantFeaturesCorrector) {
        this.customizer = customizer;
        this.tenantFeaturesCorrector = tenantFeaturesCorrector;
    }

    /**
     * Loads the properties of the account for its Properties tab.
     */
    public void loadData(long partitionId) throws DBObjectNotFoundException {
        LOG.entering(Level.INFO, "loadData", partitionId);
        // The permission is read again on every load, so a later save follows the permission as of
        // the last load, not as of the save.
        this.fullEdit = customizer.hasPermission(SatPermissionTarget.PARTITION_FULL_EDIT, SatPermissionAction.UPDATE);
        // Only reads through this transaction; it is closed without a commit.
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            partitionPropertiesItem = customizer.loadPartitionPropertiesItem(accountEntity.find(partitionId));
        }
    }

    public PartitionPropertiesItem getPartitionPropertiesItem() {
        return partitionPropertiesItem;
    }

    public void setPartitionPropertiesItem(PartitionPropertiesItem partitionPropertiesItem) {
        this.partitionPropertiesItem = partitionPropertiesItem;
    }

    public boolean isFullEdit() {
        return fullEdit;
    }

    /**
     * The balance of the account changed (funds were transferred): shows the account as it is now.
     */
    public void onBalanceChanged() {
        // With nothing loaded there is no account to refresh, so the event is ignored.
        if (partitionPropertiesItem == null) {
            return;
        }
        try {
            loadData(partitionPropertiesItem.getId());
        } catch (DBObjectNotFoundException | RuntimeException e) {
            LOG.error(e);
            customizer.addError(e);
        }
    }

    /**
     * Saves the edited properties from the Properties tab, and tells the platform about them.
     *
     * @param sync true to save and synchronize the account, false to save only
     */
    public void save(boolean sync) {
        LOG.entering(Level.INFO, "save", partitionPropertiesItem, sync);
        try {
            Runnable afterUpdate;
            // Begun here so doSave joins it. The changes and the change log end with this commit.
            try (Transaction t = transactionManager.beginJoinableTransaction()) {
                afterUpdate = doSave(Application.SAT, sync);
                t.commit();
            }
            // Runs only after the commit returned, so a failure before it leaves the platform
            // untold.
            afterUpdate.run();
            // Uses the name from the saved item, trimmed by doSave, before the reload replaces the
            // item.
            customizer.addInfo(MSG_ACCOUNT_PROPERTIES_UPDATED, partitionPropertiesItem.getName());
            // Reloads so the tab shows what was stored rather than what was typed.
            loadData(partitionPropertiesItem.getId());
        } catch (AccountException | KnownException | RuntimeException e) {
            LOG.error(e);
            customizer.addError(e);
        }
    }

    /**
     * Writes the edited properties to the account in the current transaction (joined, not committed here) and logs
     * the changes as made by {@code application}.
     *
     * @param sync true when the account is also to be synchronized (logged as such)
     * @return what is to be run once the transaction has been committed: the notification of the platform
     */
    public Runnable doSave(Application application, boolean sync) throws AccountException, KnownException {
        LOG.entering(Level.INFO, "doSave", application, sync);
        final PartitionPropertiesItem item = partitionPropertiesItem;
        if (item == null) {
            throw new KnownException(MSG_NO_DATA_LOADED);
        }
        // Trimming and the feature correction both run on the item before any entity is read.
        item.trimStringFields();
        tenantFeaturesCorrector.correct(item);

        final long partitionId;
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            PartitionLocal partition = accountEntity.find(item.getId());
            // The id is taken from the entity and kept for the notification built after this
            // transaction closes.
            partitionId = partition.getId();
            // Must come before any setter: a version mismatch throws OptimisticLockException while
            // nothing has been written yet.
            checkEntityVersions(partition, item.getEntityVersion());

            ObjectUpdateLogger<PartitionLocal> logger = customizer.createObjectUpdateLogger();
            // The snapshot must precede the setters so that fixChanges can compare the stored
            // values with the new ones.
            logger.doSnapshot(partition);

            // Without full edit, name, lookups, account settings and tenant features keep their
            // stored values. Only the extents limits below are written.
            if (fullEdit) {
                savePartition(partition, item);
                saveAccount(partition.getAccount(), item);
                saveTenantFeatures(partition, item.getTenantFeaturesSet());
            }
            // Runs for every user. fullEdit also gates the discount and flags inside saveExtents.
            saveExtents(partition.getAccount().getExtents(), item, fullEdit);

            ITransactionChangesCollector changes = customizer.createTransactionChangesCollector(application, sync);
            // fixChanges and logChanges need the concrete TransactionChangesCollector, hence the
            // casts.
            logger.fixChanges(partition, (TransactionChangesCollector) changes);
            ((TransactionChangesCollector) changes).logChanges();
            t.commit();
        }

        // Built after the transaction from the id alone. Sending is left to the returned Runnable,
        // which the caller runs after its commit.
        final AccountUpdatedNotification notification = customizer.createAccountUpdatedNotification(partitionId);
        return () -> notifyPlatform(notification);
    }

    /**
     * A null client version skips the check. Otherwise the partition, account and extents versions
     * are each compared with the client's in that order, all reported under the account object
     * type. The first mismatch throws.
     */
    private void checkEntityVersions(PartitionLocal partition, PartitionEntityVersion clientVersion)
            throws OptimisticLockException {
        if (clientVersion == null) {
            return;
        }
        String objectType = accountEntity.getObjectType();
        OptimisticLockException.check(objectType, partition.getEntityVersion(), clientVersion.getPartitionEntityVersion());
        OptimisticLockException.check(objectType, partition.getAccount().getEntityVersion(),
                clientVersion.getAccountEntityVersion());
        OptimisticLockException.check(objectType, partition.getAccount().getExtents().getEntityVersion(),
                clientVersion.getExtentsEntityVersion());
    }

    /**
     * The company is looked up for any id, null included. Group, analytics space and codec profile
     * become null when their id is null and are looked up otherwise.
     */
    private void savePartition(PartitionLocal partition, PartitionPropertiesItem item) throws KnownException {
        partition.setName(item.getName());
        partition.setDocumentationRef(item.getWikiPage());
        partition.setCompany(customizer.findCompanyById(item.getCompanyId()));
        partition.setPartitionGroup(item.getAccountGroupId() == null ? null
                : customizer.findAccountGroupById(item.getAccountGroupId()));
        partition.setAnalyticsSpace(item.getAnalyticsSpaceId() == null ? null
                : customizer.findAnalyticsSpaceById(item.getAnalyticsSpaceId()));
        partition.setCodecProfile(item.getCodecProfileId() == null ? null
                : customizer.findCodecProfileById(item.getCodecProfileId()));
        partition.setSoftphoneTypeId(item.getSoftPhoneTypeId());
        partition.setPrimaryRegion(findRegion(item.getPrimaryRegion()));
        partition.setSecondaryRegion(findRegion(item.getSecondaryRegion()));
        // The new flag value is computed by the item from the partition's stored flags.
        partition.setFlags(item.applyPartitionFlags(partition.getFlags()));
    }

    /**
     * The profile is looked up by id; maximum balance and bill day are copied as they are.
     */
    private void saveAccount(AccountLocal account, PartitionPropertiesItem item) throws KnownException {
        account.setProfile(customizer.findAccountProfileById(item.getAccountProfileId()));
        account.setMaxBalance(item.getMaxBalance());
        account.setBillDay(item.getBillDay());
    }

    /**
     * Copies each limit from the item. Several names differ between the two sides: maxSkillGroups
     * goes to MaxUserGroups, maxCallFields to MaxCCFFields, maxCRMFields to MaxCRMColumns,
     * maxTextEwSessions to MaxUniversalWfSessions, and additionalRecordingPorts to
     * AdditionalRecordings.
     */
    private static void saveExtents(ExtentsLocal extents, PartitionPropertiesItem item, boolean fullEdit) {
        extents.setNumAgents(item.getAgents());
        extents.setNumSFAgents(item.getSfAgents());
        extents.setNumADTPlusAgents(item.getAdtPlusAgents());
        extents.setNumNetsuitePlusAgents(item.getNetsuitePlusAgents());
        extents.setNumOraclePlusAgents(item.getOraclePlusAgents());
        extents.setNumMsDynamicsPlusAgents(item.getMsDynamicsPlusAgents());
        extents.setNumZendeskPlusAgents(item.getZendeskPlusAgents());
        extents.setNumServiceNowPlusAgents(item.getServiceNowPlusAgents());
        extents.setNumWebAnalyticsAgents(item.getWebAnalyticsAgents());
        extents.setNumVideoAgents(item.getVideoAgents());
        extents.setMaxAgents(item.getMaxAgents());
        extents.setNumSupervisors(item.getSupervisors());
        extents.setNumMobSupervisors(item.getMobileSupervisors());
        extents.setNumSupervisorsPlus(item.getSupervisorsPlus());
        extents.setNumClearViewDashboardAgents(item.getClearViewDashboardAgents());
        extents.setNumSMSAgents(item.getSmsAgents());
        extents.setNumSocialAgents(item.getSocialAgents());
        extents.setMessagingDeveloperUsers(item.getMessagingDeveloperUsers());
        extents.setNumInboundLines(item.getNumInboundLines());
        extents.setNumOutboundLines(item.getNumOutboundLines());
        extents.setAdditionalInboundLines(item.getAdditionalInboundLines());
        extents.setAdditionalOutboundLines(item.getAdditionalOutboundLines());
        extents.setAdditionalRecordings(item.getAdditionalRecordingPorts());
        extents.setMaxRunningCampaigns(item.getMaxRunningCampaigns());
        extents.setMaxCCFFields(item.getMaxCallFields());
        extents.setMaxUserGroups(item.getMaxSkillGroups());
        extents.setMaxConference(item.getMaxConference());
        extents.setMaxCRMColumns(item.getMaxCRMFields());
        extents.setMaxCustomReports(item.getMaxCustomReports());
        extents.setNiceNamedAgentLicenses(item.getNiceNamedAgentLicenses());
        extents.setNiceScreenRecordingLicenses(item.getNiceScreenRecordingLicenses());
        extents.setNiceIexLicenses(item.getNiceIexLicenses());
        extents.setFreeTtsLicences(item.getFreeTtsLicences());
        extents.setPaidTtsLicences(item.getPaidTtsLicences());
        extents.setFreeRecognizerLicences(item.getFreeRecognizerLicences());
        extents.setPaidRecognizerLicences(item.getPaidRecognizerLicences());
        extents.setMaxPlayFilesPerSkill(item.getMaxPlayFilesPerSkill());
        extents.setMaxScheduledReports(item.getMaxScheduledReports());
        extents.setPlayPauseConferenceWait(item.getPlayPauseConferenceWait());
        extents.setMaxPlayConferenceResourceUsage(item.getPlayConferenceResourceUsage());
        extents.setMaxUniversalWfSessions(item.getMaxTextEwSessions());
        extents.setMaxVivrSessions(item.getMaxVivrSessions());
        // Discount and extents flags are written only with full edit.
        if (fullEdit) {
            extents.setAgentDiscount(item.getAgentDiscount());
            extents.setFlags(item.applyExtentsFlags(extents.getFlags()));
        }
    }

    /**
     * Gives the partition exactly the tenant features of {@code features}.
     */
    private static void saveTenantFeatures(PartitionLocal partition, Set<TenantFeature> features)
            throws DBObjectNotFoundException {
        // Read before the removal, so the additions below are judged against the features the
        // partition had at the start.
        Set<TenantFeature> current = partition.getTenantFeaturesSet();
        // A stored feature is kept only if some wanted feature has the same id. For example, with
        // stored ids 1 and 2 and wanted 2 and 3, feature 1 is removed here, and 3 is looked up and
        // added below when current does not contain it.
        partition.getTenantFeatures().removeIf(local -> features.stream().noneMatch(f -> f.getId().equals(local.getId())));
        EJBFindersProvider finders = new EJBFindersProvider();
        for (TenantFeature feature : features) {
            if (!current.contains(feature)) {
                TenantFeatureLocal local = finders.findTenantFeatureById(feature.getId());
                partition.addTenantFeature(local);
            }
        }
    }

    /**
     * A missing region, or one without an id, clears the region instead of being looked up.
     */
    private RegionLocal findRegion(NamedLongIdValue region) throws DBObjectNotFoundException {
        return region == null || region.getId() == null ? null : customizer.findRegionById(region.getId());
    }

    /**
     * Sends to all datacenters and hosts. A DCComException is only logged with the account id, so
     * a failed notification never undoes or fails the committed save.
     */
    private static void notifyPlatform(AccountUpdatedNotification notification) {
        try {
            DCComProvider.getInstance().sendMessage(DCComProvider.DATACENTER_ALL, DCComProvider.HOST_ALL, notification);
        } catch (DCComException e) {
            LOG.error(String.format(MSG_NOTIFICATION_FAILED, notification.getAccountId()), e);
        }
    }
}
