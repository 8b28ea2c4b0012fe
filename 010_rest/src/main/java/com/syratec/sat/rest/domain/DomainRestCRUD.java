/*
 * Exposes domain records as a JSON REST resource. Plain select, read, update, patch and batch
 * calls go to a generic RestCRUD built in create(). Deploy and undeploy check the manage
 * permission and then hand off to the HA manager. getDomainState collects migration details, walks
 * the domain's configured hosts inside one transaction to build a host item and a matching
 * state-query task for each, runs the tasks on a thread pool and writes each result back onto the
 * host item at the same index. The local-migration endpoints pack their two path ids into a
 * migration-batch key and delegate to the injected migration batch CRUD.
 */
package com.syratec.sat.rest.domain;

import com.syratec.cc.spi.DomainState;
import com.syratec.cc.spi.DomainStateInfo;
import com.syratec.datamodel.Transaction;
import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.domain.DomainIsNotConfiguredException;
import com.syratec.ha.domain.DomainNotFoundException;
import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.inf.domain.DomainHostServiceMBean;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocalHome;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.logging.Action;
import com.syratec.sat.AdvancedThreadPool;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.domain.DomainCRUDHandler;
import com.syratec.sat.domain.DomainItem;
import com.syratec.sat.domain.DomainUtils;
import com.syratec.sat.domain.migration.DomainMigrationDbInfoProvider;
import com.syratec.sat.domain.migration.DomainMigrationStateHandlerImpl;
import com.syratec.sat.domain.migration.IDomainMigrationStatus;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.many2many.Many2ManyIdConverter;
import com.syratec.sat.rest.migrationbatch.MigrationBatchUnitId;
import com.syratec.sat.rest.migrationbatch.domain.lm.LmMigrationBatchDomainCommonRestItem;
import com.syratec.sat.rest.migrationbatch.domain.lm.LmMigrationBatchDomainRestCRUD;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.validation.CRUDItemHibernateValidator;
import com.syratec.util.Logger;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.ejb.FinderException;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

import lombok.AccessLevel;
import lombok.Setter;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.json.JSONException;

@Produces("application/json")
@Consumes("application/json")
@Name("domainRestCRUD")
@Path("domains")
@EntityName("Domain")
public class DomainRestCRUD {

    private static final Logger LOG = new Logger(DomainRestCRUD.class);

    /**
     * Bounds the whole invokeAll call in getDomainState, so all host queries together get at most
     * 30 seconds before unfinished ones are cancelled.
     */
    private static final int DEF_DOMAIN_STATE_REQUEST_TIMEOUT_SEC = 30;
    /**
     * The %s is filled with the domain host id in getHostRestItem when a domain host has no host
     * record.
     */
    private static final String MSG_WRONG_HOST_CONFIGURATION
            = "DB inconsistency is detected: host record is missed for domain host with id = %s";

    /**
     * Built in create(); the package-level setter lets same-package code put a different instance
     * in its place.
     */
    @Setter(AccessLevel.PACKAGE)
    private RestCRUD<DomainItem, DomainRestItem, Long> restCRUD;

    /**
     * create = true makes Seam instantiate the component if it does not exist yet when injecting.
     */
    @In(create = true)
    private LmMigrationBatchDomainRestCRUD lmMigrationBatchDomainRestCRUD;

    @In
    private LoggedInUser loggedInUser;
    @In
    private HaManagerServiceMBean haManagerService;
    @In
    private IEntity<DomainLocalHome, DomainLocal, Long> domainEntity;
    @In
    private MaintenanceGroupLocalHome maintenanceGroupHome;
    @In
    private TransactionManager transactionManager;
    @In
    private AdvancedThreadPool domainRestThreadPool;
    @In
    private CRUDItemHibernateValidator crudItemHibernateValidator;
    @In
    private DomainMigrationDbInfoProvider domainMigrationDbInfoProvider;

    /**
     * Maps a host name to the service that is asked for domain state; assigned in create() and
     * called inside pool tasks in getDomainState.
     */
    private Function<String, DomainHostServiceMBean> domainHostServiceProvider;
    private Function<DomainMigrationDbInfoProvider, DomainMigrationStateHandlerImpl> domainMigrationStateHandlerFactory
            = DomainMigrationStateHandlerImpl::new;
    /**
     * Used only to resolve the local-migration target server id to its domain host.
     */
    private IEntity<HostLocalHome, HostLocal, Long> serverEntity = Entity.SERVER;
    /**
     * Turns a (migrationBatchId, domainId) pair into the composite key expected by the migration
     * batch CRUD.
     */
    private Many2ManyIdConverter<Long, Long> converter = MigrationBatchUnitId.CONVERTER;

    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");

        domainHostServiceProvider = DomainUtils::getService;
        restCRUD = new RestCRUD<>();
        // Wires the domain entity, REST item class, field converter, an auditable behaviour that
        // records changes as DOMAIN_MODIFY, and a factory for empty DomainItem instances.
        restCRUD.init(
                Entity.DOMAIN,
                DomainRestItem.class,
                new DomainRestItemConverter(),
                new AuditableBehaviorFactory(DomainCRUDHandler.class, Action.DOMAIN_MODIFY),
                DomainItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<DomainRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @GET
    @Path("/{id}")
    public DomainRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public DomainRestItem update(@PathParam("id") long id, DomainRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public DomainRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    /**
     * JAX-RS prefers the literal "/batch" segment over the "/{id}" template, so PUT /batch reaches
     * this method and not update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<DomainRestItem> batch(BatchItems<DomainRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }

    @PUT
    @Path("/{id}/deploy")
    @Operation(summary = "Deploy a domain on specified Data Center", responses = {
            @ApiResponse(responseCode = "204", description = "Domain successfully deployed"),
            @ApiResponse(responseCode = "400",
                    description = "Request is invalid, hasn't bypass validations/restictions, etc"),
            @ApiResponse(responseCode = "403",
                    description = "Unauthorized access if client has no permission to manage Domains"),
    })
    public void deploy(
            @PathParam("id") Long domainId,
            DeployDomainRestItem deployDomainItem
    ) throws KnownException, DomainIsNotConfiguredException {
        LOG.entering(Level.INFO, "deploy", new Object[]{domainId, deployDomainItem});

        // The permission check happens before the HA manager is contacted.
        loggedInUser.checkPermission(SatPermissionTarget.DOMAIN, SatPermissionAction.MANAGE);
        try {
            haManagerService.deployDomain(deployDomainItem.getDataCenterId(), domainId);
        } catch (DomainNotFoundException e) {
            // Rethrows as the generic not-found exception, carrying the id reported by the HA
            // layer and the domain object type.
            throw new DBObjectNotFoundException(e.getDomainId(), Entity.DOMAIN.getObjectType(), e);
        }
        // Logged only after deployDomain returns without throwing.
        LOG.info("domain " + domainId + " is deployed in data center " + deployDomainItem.getDataCenterId());
    }

    @PUT
    @Path("/{id}/undeploy")
    @Operation(summary = "Undeploy a domain on specified Data Center", responses = {
            @ApiResponse(responseCode = "204", description = "Domain successfully undeployed"),
            @ApiResponse(responseCode = "400",
                    description = "Request is invalid, hasn't bypass validations/restictions, etc"),
            @ApiResponse(responseCode = "403",
                    description = "Unauthorized access if client has no permission to manage Domains"),
    })
    public void undeploy(
            @PathParam("id") Long domainId,
            UndeployDomainRestItem undeployDomainItem
    ) throws KnownException, DomainIsNotConfiguredException {
        LOG.entering(Level.INFO, "undeploy", new Object[]{domainId, undeployDomainItem});

        loggedInUser.checkPermission(SatPermissionTarget.DOMAIN, SatPermissionAction.MANAGE);
        try {
            haManagerService.undeployDomain(undeployDomainItem.getDataCenterId(), domainId);
        } catch (DomainNotFoundException e) {
            // Same not-found translation as in deploy.
            throw new DBObjectNotFoundException(e.getDomainId(), Entity.DOMAIN.getObjectType(), e);
        }
        LOG.info("domain " + domainId + " is undeployed in data center " + undeployDomainItem.getDataCenterId());
    }

    @GET
    @Path("/{id}/state")
    @Operation(summary = "Get the state of a Domain", responses = {
            @ApiResponse(responseCode = "200", description = "Successful operation",
                    content = @Content(schema = @Schema(implementation = DomainStateRestItem.class))),
            @ApiResponse(responseCode = "400",
                    description = "Request is invalid, hasn't bypass validations/restictions, etc"),
            @ApiResponse(responseCode = "403",
                    description = "Unauthorized access if client has no permission to get Domain"),
    })
    public DomainStateRestItem getDomainState(
            @PathParam("id") Long domainId
    ) throws KnownException {
        LOG.entering(Level.INFO, "getDomainState", new Object[] {domainId});
        // Viewing state needs only the VIEW permission, unlike deploy and undeploy.
        loggedInUser.checkPermission(SatPermissionTarget.DOMAIN, SatPermissionAction.VIEW);
        // hosts and tasks are filled in step, one task per added host, so index i in the futures
        // list matches index i in hosts.
        List<HostRestItem> hosts = new ArrayList<>();
        List<Callable<DomainState>> tasks = new ArrayList<>();
        DomainStateRestItem item = new DomainStateRestItem();

        // A null domain host gives a null item, and then neither a host nor a task is added. The
        // host name is read now, while the transaction is open, so the task on the pool thread
        // needs only the name.
        IHostRestItemProvider<DomainHostLocal> hostRestItemProvider = (hostType, host) -> {
            HostRestItem hostItem = getHostRestItem(hostType, host);
            if (hostItem != null) {
                hosts.add(hostItem);
                String hostName = host.getHostName();
                tasks.add(() -> requestDomainState(domainId, domainHostServiceProvider.apply(hostName)));
            }
        };

        item.setDomainId(domainId);
        // The list is attached before it is filled; later additions and state updates show up in
        // the returned item because it is the same list object.
        item.setHosts(hosts);

        // Asks for the migration status of this single domain; the handler collects the parsed
        // statuses and the first one is taken.
        DomainMigrationMsg domainMigrationMsg = haManagerService.getDomainMigrationStatus(Collections.singleton(domainId));
        DomainMigrationStateHandlerImpl handler = domainMigrationStateHandlerFactory.apply(domainMigrationDbInfoProvider);
        IDomainMigrationStatus status;
        try {
            domainMigrationMsg.handleState(handler);
            status = handler.getStatuses().iterator().next();
        } catch (JSONException e) {
            // Migration state couldn't be handled; report it without a status
            LOG.error(e);
            status = null;
        }
        // Combines the HA manager's current migration for the domain with the converted status.
        DomainMigrationRestItem migration = new DomainMigrationRestItem(
                haManagerService.getDomainMigration(domainId),
                new DomainMigrationStatusRestItemConverter().convertToRest(status)
        );
        item.setMigration(migration);

        // Entity reads and the host walks happen inside one joinable transaction that
        // try-with-resources closes before the remote queries run.
        try(Transaction t = transactionManager.beginJoinableTransaction()) {
            DomainLocal domain = domainEntity.find(domainId);

            // Hosts are added in this order: PDC primary, BDC primary, PDC maintenance, BDC
            // maintenance, then the local-migration target. Absent slots are skipped; for example,
            // a domain with no backup DC host ends up with at most three entries.
            hostRestItemProvider.apply(HostType.PDCPRIMARY, domain.getDomainHost());
            hostRestItemProvider.apply(HostType.BDCPRIMARY, domain.getBackupDCDomainHost());
            hostRestItemProvider.apply(HostType.PDCMAINTENANCE, getMaintenanceHost(domain.getDomainHost()));
            hostRestItemProvider.apply(HostType.BDCMAINTENANCE, getMaintenanceHost(domain.getBackupDCDomainHost()));
            // A target host is added only during a local migration; getToHost is a server id
            // resolved through serverEntity.
            if (migration.getType() == DomainMigrationMsg.MigrationType.LOCAL_MIGRATION) {
                hostRestItemProvider.apply(HostType.LOCALMIGRATIONTARGET, getDomainHost(migration.getToHost()));
            }
        }

        List<Future<DomainState>> futures;
        try {
            // invokeAll blocks until every task has finished or the timeout has passed, and
            // returns futures in the order of the tasks list.
            futures = domainRestThreadPool.invokeAll(tasks,
                    DEF_DOMAIN_STATE_REQUEST_TIMEOUT_SEC, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        int i = 0;
        for (Future<DomainState> future : futures ) {
            DomainState state;

            try {
                // A task that threw gives ExecutionException and one cancelled by the timeout
                // gives CancellationException; both are recorded as UNKNOWN for that host, so one
                // bad host does not fail the response.
                state = future.get();
            } catch (ExecutionException | CancellationException e) {
                LOG.error(e);
                state = DomainState.UNKNOWN;
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // i advances once per future, keeping futures and hosts aligned.
            hosts.get(i++).setDomainState(state);
        }

        return item;
    }

    @POST
    @Path("/{domainId}/local-migration/{migrationBatchId}/start")
    public void startLocalMigration(
            @PathParam("domainId") long domainId,
            @PathParam("migrationBatchId") long migrationBatchId,
            StartLocalMigrationRestItem item) throws KnownException {
        LmMigrationBatchDomainCommonRestItem restItem = new LmMigrationBatchDomainCommonRestItem();

        // id1 is the migration batch and id2 is the domain, the same order the converter uses for
        // the force-complete and cancel keys.
        restItem.setId1(migrationBatchId);
        restItem.setId2(domainId);
        restItem.setPrimaryDataCenterTargetHostId(item.getPrimaryDataCenterTargetHostId());
        restItem.setBackupDataCenterTargetHostId(item.getBackupDataCenterTargetHostId());
        restItem.setPrimaryDataCenterTargetFreedomFarmId(item.getPrimaryDataCenterTargetFreedomFarmId());
        restItem.setBackupDataCenterTargetFreedomFarmId(item.getBackupDataCenterTargetFreedomFarmId());
        restItem.setNasMigrationTimeoutMin(item.getNasMigrationTimeoutMins());
        // The announcement time is widened to long; a missing value stays null.
        restItem.setAnnouncementTimeSec(item.getAnnouncementTimeSec() == null ? null : item.getAnnouncementTimeSec().longValue());
        restItem.setMaxSwitchoverTimeSec(item.getMaxSwitchoverTimeSec());
        lmMigrationBatchDomainRestCRUD.create(restItem);
    }

    @POST
    @Path("/{domainId}/local-migration/{migrationBatchId}/force_complete")
    public void forceCompleteLocalMigration(
            @PathParam("domainId") long domainId,
            @PathParam("migrationBatchId") long migrationBatchId) throws KnownException {
        lmMigrationBatchDomainRestCRUD.forceComplete(converter.convertToRest(migrationBatchId, domainId));
    }

    @POST
    @Path("/{domainId}/local-migration/{migrationBatchId}/cancel")
    public void cancelLocalMigration(
            @PathParam("domainId") long domainId,
            @PathParam("migrationBatchId") long migrationBatchId) throws KnownException {
        lmMigrationBatchDomainRestCRUD.cancel(converter.convertToRest(migrationBatchId, domainId));
    }

    /**
     * Returns null when the slot has no domain host. A domain host without a host record throws
     * KnownException. A missing provider or data center only leaves dataCenterId null.
     */
    private static HostRestItem getHostRestItem(HostType hostType, DomainHostLocal domainHost) throws KnownException {
        if (domainHost == null) {
            return null;
        }

        HostLocal host = domainHost.getHost();
        if (host == null) {
            throw KnownException.createFmt(MSG_WRONG_HOST_CONFIGURATION, domainHost.getId());
        }

        ProviderLocal provider = host.getProvider();
        DataCenterLocal dataCenter = provider == null ? null : provider.getDataCenter();

        Long dataCenterId = dataCenter == null ? null : dataCenter.getId();

        HostRestItem hostItem = new HostRestItem();
        hostItem.setHostType(hostType);
        hostItem.setCoreHostId(host.getId());
        hostItem.setDataCenterId(dataCenterId);

        return hostItem;
    }

    /**
     * Returns the other member of the core host's maintenance pair: if coreHost is the group's
     * primary, the maintenance host, otherwise the primary. A null input or a FinderException (no
     * group) yields null.
     */
    private DomainHostLocal getMaintenanceHost(DomainHostLocal coreHost) {
        if (coreHost == null) {
            return null;
        }

        MaintenanceGroupLocal maintenanceGroup;
        try {
            maintenanceGroup = maintenanceGroupHome.findByCoreHost(coreHost.getId());
        } catch (FinderException e) {
            maintenanceGroup = null;
        }

        DomainHostLocal maintenanceHost = null;
        if (maintenanceGroup != null) {
            maintenanceHost = coreHost.isIdentical(maintenanceGroup.getPrimaryCoreHost())
                    ? maintenanceGroup.getMaintenanceCoreHost() : maintenanceGroup.getPrimaryCoreHost();
        }

        return maintenanceHost;
    }

    /**
     * A null server id gives a null domain host, which the provider lambda then skips.
     */
    private DomainHostLocal getDomainHost(Long hostId) throws DBObjectNotFoundException {
        return hostId == null ? null
                : serverEntity.find(hostId).getDomainHost();
    }

    /**
     * Asks one host for this single domain. An empty answer means the host does not report the
     * domain, and it is mapped to UNDEPLOYED.
     */
    private static DomainState requestDomainState(long domainId, DomainHostServiceMBean service) {
        return service.getDomainsState(Arrays.asList(domainId))
                .stream()
                .findAny()
                .map(DomainStateInfo::getState)
                .orElse(DomainState.UNDEPLOYED);
    }

    /**
     * Lets the host-item lambda throw the checked KnownException, which java.util.function types
     * cannot declare.
     */
    @FunctionalInterface
    public interface IHostRestItemProvider<T extends DomainHostLocal> {
        void apply(HostType hostType, T domainHost) throws KnownException;
    }
}
