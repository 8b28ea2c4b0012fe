/*
 * Reads and updates one domain as a single composite item by delegating each part to a dedicated
 * sub-handler, while creation and deletion always throw. read builds the item from the domain
 * entity, the general item, the locales and, only when the domain's partition has a Verint tenant
 * feature, the Verint item. update first re-reads the stored state, then writes the general,
 * locale, Verint, file replication, web service limit, retention, NAS and route set parts in that
 * order, and returns the state read before writing. afterUpdate runs the general and Verint
 * post-update hooks, always requests domain states, and then reports all collected failures in one
 * exception.
 */
package com.syratec.sat.domain;

import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.cleanup.DataRetentionTypeSettingValue;
import com.syratec.inf.cleanup.DomainRetentionPeriodUtils;
import com.syratec.inf.cleanup.DomainRetentionPeriodsValue;
import com.syratec.inf.interfaces.DataRetentionType;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.DomainPurgeScheduleLocal;
import com.syratec.inf.interfaces.DomainPurgeScheduleLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PurgeScheduleType;
import com.syratec.inf.interfaces.PurgeScheduleTypeLocal;
import com.syratec.inf.interfaces.PurgeScheduleTypeLocalHome;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.ComponentKnownException;
import com.syratec.sat.DBObjectCreateException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.LocalHomesFactory;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.CRUDMultiMessageException;
import com.syratec.sat.crud.Many2ManyId;
import com.syratec.sat.crud.SubItemsCRUD;
import com.syratec.sat.domain.filereplications.DomainFileReplicationsCRUDHandler;
import com.syratec.sat.domain.retention.periods.IDomainRetentionPeriodsReader;
import com.syratec.sat.domain.retention.periods.IDomainRetentionPeriodsSaver;
import com.syratec.sat.domain.routeset.RouteSetCRUDHandler;
import com.syratec.sat.domain.routeset.RouteSetCRUDItem;
import com.syratec.sat.domain.wfm.DomainVerintCRUDHandler;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

/**
 * Seam component registered under this name and created automatically the first time it is
 * injected.
 */
@Name("domainCompositeCRUDHandler")
@AutoCreate
public class DomainCompositeCRUDHandler implements CRUDHandler<DomainCompositeCRUDItem, Long> {

    private static final Logger LOG = new Logger(DomainCompositeCRUDHandler.class);
    /**
     * Shown as a warning, not thrown, so the Verint update still stands when the environment is
     * missing.
     */
    private static final String MSG_VERINTENV_IS_NULL = "Verint Environment isn't defined while Domain has enabled Verint feature";
    /**
     * Thrown by updateDomainPurgeSchedules when fewer than MIN_PURGE_HOURS hours are enabled
     * across all schedule types together.
     */
    public static final String MSG_MIN_CUSTOM_PURGE_SCHEDULE = "At least four hours per week should be enabled for Custom Schedule";
    private static final String PURGE_SCHEDULE = "Domain Purge Schedule";
    /**
     * Component id attached to route set errors so the message is shown against the route sets
     * table.
     */
    private static final String XHTML_ID_ROUTE_SETS = "tblRouteSets";
    /**
     * A domain counts as Verint-enabled when its partition has at least one of these features.
     */
    private static final Set<TenantFeature> VERINT_FEATURES = EnumSet.of(
            TenantFeature.VERINT_CALL_RECORDING,
            TenantFeature.VERINT_TEXT_RECORDING,
            TenantFeature.VERINT_WORKFORCE_MANAGEMENT,
            TenantFeature.VERINT_WORKFORCE_MANAGEMENT_MULTICHANNEL,
            TenantFeature.VERINT_PERFORMANCE_MANAGEMENT,
            TenantFeature.VERINT_PERFORMANCE_MANAGEMENT_MULTICHANNEL);
    /**
     * Lower bound on the total of enabled hours summed over every purge schedule type, not a
     * per-type minimum.
     */
    public static final int MIN_PURGE_HOURS = 4;


    @In
    private LoggedInUser loggedInUser;
    @In
    private IFacesMessages jsfMessages;

    @In("domainCRUDHandler")
    private DomainCRUDHandler generalDomainCRUDHandler;
    @In
    private DomainLocalesCRUDHandler domainLocalesCRUDHandler;
    @In
    private DomainVerintCRUDHandler domainVerintCRUDHandler;
    @In
    private DomainFileReplicationsCRUDHandler domainFileReplicationsCRUDHandler;
    @In
    private DomainNasCRUDHandler domainNasCRUDHandler;
    @In
    private DomainNasAddlCRUDHandler domainNasAddlCRUDHandler;
    @In
    private RouteSetCRUDHandler routeSetCRUDHandler;
    @In
    private DomainManager domainManager;
    @In
    private LocalHomesFactory localHomes;

    @In
    private DomainPurgeScheduleLocalHome domainPurgeScheduleHome;
    @In
    private PurgeScheduleTypeLocalHome purgeScheduleTypeHome;
    @In
    private WsLimitAjaxKeys wsLimitAjaxKeys;

    /** Update retention data in DB */
    private IDomainRetentionPeriodsSaver domainRetentionPeriodSaver = DomainRetentionPeriodUtils::saveRetentionPeriodValues;

    /** Create retention data DB value */
    private Supplier<DomainRetentionPeriodsValue> retentionPeriodsValueFactory = DomainRetentionPeriodsValue::new;

    /** Read retention data from DB */
    private IDomainRetentionPeriodsReader domainRetentionPeriodsReader = DomainRetentionPeriodUtils::readRetentionPeriodValues;

    /** components factory */
    private SeamComponentFactory componentFactory = SeamUtils::getComponent;

    /**
     * Used to look up the domain entity bean by id in read, update and isVerintEnabled.
     */
    private IEntity<DomainLocalHome, DomainLocal, Long> domainEntity = Entity.DOMAIN;

    /**
     * System admins get a statistics source backed by the service; every other user gets the null
     * source.
     */
    private Function<Boolean, FileReplicationStatisticSource> fileReplicationStatisticSourceFactory =
            isSystemAdmin -> isSystemAdmin ?
                    new FileReplicationStatisticServiceSource() :
                    new FileReplicationStatisticNullSource();

    /**
     * Domains are never created or deleted here; these three operations always throw
     * UnsupportedOperationException.
     */
    @Override
    public DomainCompositeCRUDItem prepareNewItem() {
        throw new UnsupportedOperationException("Domain can't be created!");
    }

    @Override
    public Long create(DomainCompositeCRUDItem item) {
        throw new UnsupportedOperationException("Domain can't be created!");
    }

    @Override
    public DomainCompositeCRUDItem delete(Long objectId) {
        throw new UnsupportedOperationException("Domain can't be deleted!");
    }

    @Override
    public DomainCompositeCRUDItem read(Long domainId) throws KnownException {
        // The statistics source depends on the logged-in user's role, so the same domain can read
        // differently for different users.
        FileReplicationStatisticSource fileRepStatSrc = fileReplicationStatisticSourceFactory.apply(
                loggedInUser.hasRole("SystemAdmin"));

        DomainItem item = generalDomainCRUDHandler.read(domainId);
        DomainCompositeCRUDItem result = new DomainCompositeCRUDItem(domainEntity.find(domainId), item, fileRepStatSrc,
                localHomes, domainRetentionPeriodsReader, componentFactory);
        result.setSoftwareVersion(generalDomainCRUDHandler.getEntitySoftwareVersion().apply(item));
        result.setLocalesItem(domainLocalesCRUDHandler.read(domainId));
        // A null Verint item marks a domain without Verint features; updateVerint then skips the
        // Verint update.
        result.setVerintItem(isVerintEnabled(domainId) ? domainVerintCRUDHandler.read(domainId) : null);

        return result;
    }

    @Override
    public DomainCompositeCRUDItem update(DomainCompositeCRUDItem item) throws KnownException {
        // The snapshot must be read before any sub-handler writes; read after them, it would equal
        // the new state and afterUpdate could not tell what changed.
        DomainCompositeCRUDItem itemBeforeUpdate = read(item.getId());
        // One entity instance is shared by the web service limit, retention, NAS and route set
        // steps below.
        DomainLocal local = domainEntity.find(item.getId());

        generalDomainCRUDHandler.update(item.getGeneralItem());
        domainLocalesCRUDHandler.update(item.getLocalesItem());
        updateVerint(item);
        updateFileReplications(item);
        // Limits are written only while web service access is allowed; otherwise the stored limits
        // are left as they are.
        if (item.getGeneralItem().getIsWsAccessAllowed()) {
            DomainCRUDHandler.updateWsLimits(local, item, wsLimitAjaxKeys);
        }
        updateRetantions(local, item);
        updateNASes(local, item.getDomainNasesItem());
        updateRouteSets(local, item);

        return itemBeforeUpdate;
    }

    private void updateVerint(DomainCompositeCRUDItem item) throws KnownException {
        if (item.getVerintItem() != null) {
            // The Verint handler's optimistic lock check is turned off before its update call.
            domainVerintCRUDHandler.setCheckOptimistickLock(false);
            domainVerintCRUDHandler.update(item.getVerintItem());
            // The check applies only to items whose isOlderThan130 is false and whose environment
            // has no id.
            if (!item.getVerintItem().isOlderThan130() && item.getVerintItem().getVerintEnv().getId() == null) {
                jsfMessages.addWarn(MSG_VERINTENV_IS_NULL);
            }
        }
    }

    private void updateFileReplications(DomainCompositeCRUDItem item) throws KnownException {
        // Each replication becomes a link id pairing this domain's id with the replication's id,
        // which is the key the replication sub-handler works with.
        Function<FileReplicationItem, Many2ManyId<Long, Long>> converter =
                v -> new Many2ManyId<>(item.getId(), v.getId());
        SubItemsCRUD.save(item.getFileReplications(), domainFileReplicationsCRUDHandler, converter);
    }

    private void updateRetantions(DomainLocal local, DomainCompositeCRUDItem item) throws KnownException {
        // Retention periods are saved on every update; comments and custom schedules are written
        // only when the cleanup service is enabled, and schedules only when the custom schedule
        // option is also set.
        updateDomainRetentionPeriods(local, item);

        if (item.getGeneralItem().isEnableVCCDataCleanupService()) {
            local.setRetentionComments(item.getRetentionComments());

            if (item.getGeneralItem().isUseCustomSchedule()) {
                updateDomainPurgeSchedules(local, item);
            }
        }

    }

    private void updateDomainRetentionPeriods(DomainLocal local, DomainCompositeCRUDItem item)
            throws KnownException {
        // A fresh value collects one setting per period item, holding the chosen days and the
        // default days.
        DomainRetentionPeriodsValue retentionPeriods = retentionPeriodsValueFactory.get();

        for (DomainRetentionPeriodItem periodItem : item.getDomainRetentionPeriods()) {
            DataRetentionTypeSettingValue value = DataRetentionTypeSettingValue.createCustom(
                    periodItem.getDataRetentionType(),
                    periodItem.getRetentionPeriodDays(),
                    periodItem.getDefaultRetentionPeriodDays());
            // A day count equal to the infinity constant marks the setting as unlimited.
            value.setUnlimited(periodItem.getRetentionPeriodDays().equals(DataRetentionType.Constants.INFINITY_INTEGER));
            retentionPeriods.getPeriods().add(value);
        }

        try {
            DomainItem generalItem = item.getGeneralItem();
            // The cleanup-service flag and the data purge flag are passed with the periods so the
            // saver can act on them together.
            domainRetentionPeriodSaver.save(local,
                    generalItem.isEnableVCCDataCleanupService(),
                    generalItem.getFlags().isDataPurge(),
                    retentionPeriods);
        } catch (RemoveException | CreateException e) {
            // Remove and create failures are wrapped unchecked, so they do not reach the caller as
            // a KnownException.
            throw new RuntimeException(e);
        }
    }

    private void updateDomainPurgeSchedules(DomainLocal local, DomainCompositeCRUDItem item)
            throws KnownException {
        final Map<PurgeScheduleType, DomainPurgeScheduleLocal> purgeSchedulesMap = local.getDomainPurgeSchedules();

        // Counts TRUE hour flags across every schedule; for example two schedules with two enabled
        // hours each give 4 and pass, while a total of 3 throws before any schedule is changed.
        long hoursNumberActivated = item.getDomainPurgeSchedules().values().stream()
                .map(DomainPurgeScheduleItem::getHoursMap)
                .map(Map::values)
                .flatMap(Collection::stream)
                .filter(Boolean.TRUE::equals)
                .count();

        if (hoursNumberActivated < MIN_PURGE_HOURS) {
            throw new KnownException(MSG_MIN_CUSTOM_PURGE_SCHEDULE);
        }

        // Every schedule type is visited; a type with no stored schedule row gets one created
        // before its flags are set.
        for (PurgeScheduleType type : PurgeScheduleType.values()) {
            DomainPurgeScheduleItem purgeScheduleItem = item.getDomainPurgeSchedules().get(type);
            DomainPurgeScheduleLocal purgeSchedule = purgeSchedulesMap.get(type);
            try {
                // Finder failures for the type row are wrapped unchecked.
                PurgeScheduleTypeLocal scheduleType = purgeScheduleTypeHome.findByPrimaryKey(type.getDbId());
                if (purgeSchedule == null) {
                    purgeSchedule = createPurgeSchedule(local, scheduleType);
                }
                // Hour flags are built from the item's hour values in the hour map's iteration
                // order.
                purgeSchedule.setHourFlags(DomainUtils.getFlags(purgeScheduleItem.getHoursMap().values().iterator()));
            } catch (FinderException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private DomainPurgeScheduleLocal createPurgeSchedule(DomainLocal local, PurgeScheduleTypeLocal scheduleType)
            throws DBObjectCreateException {
        LOG.info("create domain purge schedule : " + scheduleType.getName());
        try {
            DomainPurgeScheduleLocal schedule;
            schedule = domainPurgeScheduleHome.create(local, scheduleType);
            return schedule;
        } catch (CreateException e) {
            // A create failure is reported as DBObjectCreateException labelled with the purge
            // schedule name.
            throw new DBObjectCreateException(PURGE_SCHEDULE, e);
        }
    }

    /**
     * The entity is used here only for the entry log; NAS items are saved with parent id 0 and a
     * no-op parent setter, so no parent id is assigned to them.
     */
    private void updateNASes(DomainLocal local, DomainNasesCRUDItem item) throws KnownException {
        LOG.entering("updateNASes", local, item);

        // mark the original items as updated so that they are saved along with the added ones
        simulateUpdate(item.getDomainNasItems());
        SubItemsCRUD.save(0L, item.getDomainNasItems(), domainNasCRUDHandler, (it, parentId) -> {});

        simulateUpdate(item.getDomainNasAddlItems());
        SubItemsCRUD.save(0L, item.getDomainNasAddlItems(), domainNasAddlCRUDHandler, (it, parentId) -> {});
    }

    private static <T> void simulateUpdate(ChangeLogList<T> list) {
        // Works on a copy so that removing the added items leaves the list's original collection
        // unchanged; for example original [a, b, c] with added [c] marks a and b as updated.
        Collection<T> items = new ArrayList<>(list.getOriginal());
        items.removeAll(list.getAdded());
        items.forEach(list::update); // simulate update
    }

    private void updateRouteSets(DomainLocal local, DomainCompositeCRUDItem item) throws KnownException {
        try {
            // Each route set is given this domain's id before it is saved.
            SubItemsCRUD.save(local.getId(), item.getRouteSets(), routeSetCRUDHandler,
                    RouteSetCRUDItem::setDomainId);
        } catch (KnownException e) {
            // Route set errors are tied to the route sets table component so the page can show
            // them there.
            throw new ComponentKnownException(XHTML_ID_ROUTE_SETS, e);
        }
    }

    @Override
    public void afterUpdate(DomainCompositeCRUDItem itemBeforeUpdate, DomainCompositeCRUDItem itemAfterUpdate) throws CRUDMultiMessageException {
        // Failures are collected instead of thrown so that a failing general hook does not stop
        // the Verint hook or the state request.
        Collection<String> failures = new ArrayList<>();
        afterUpdate(failures, generalDomainCRUDHandler, itemBeforeUpdate.getGeneralItem(), itemAfterUpdate.getGeneralItem());
        // The Verint items may be null for domains without Verint features and are passed through
        // unchanged.
        afterUpdate(failures, domainVerintCRUDHandler, itemBeforeUpdate.getVerintItem(), itemAfterUpdate.getVerintItem());

        // always request domain states
        domainManager.requestStates(true, DomainHostsInfo.create(itemAfterUpdate.getGeneralItem()));

        if (!failures.isEmpty()) {
            // All messages from both hooks are raised together as one exception.
            throw new CRUDMultiMessageException(failures);
        }
    }

    private static <T> void afterUpdate(Collection<String> failures, CRUDHandler<T, ?> handler, T itemBeforeUpdate, T itemAfterUpdate) {
        try {
            handler.afterUpdate(itemBeforeUpdate, itemAfterUpdate);
        } catch (CRUDMultiMessageException e) {
            failures.addAll(e.getMessages());
        } catch (RuntimeException | KnownException e) {
            LOG.warn(e);
            failures.add(e.getMessage());
        }
    }

    private boolean isVerintEnabled(Long domainId) throws DBObjectNotFoundException {
        PartitionLocal partition = domainEntity.find(domainId).getPartition();
        // True when the partition's tenant features share at least one element with
        // VERINT_FEATURES; a failed lookup throws the declared DBObjectNotFoundException.
        return !Collections.disjoint(partition.getTenantFeaturesSet(), VERINT_FEATURES);
    }
}
