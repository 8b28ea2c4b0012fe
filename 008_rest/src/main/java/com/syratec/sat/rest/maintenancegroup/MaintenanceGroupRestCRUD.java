/*
 * Exposes maintenance groups as a JSON REST resource. The query, CRUD and batch endpoints all
 * delegate to a RestCRUD built in create(), so that callback must run before any request is
 * served. The state endpoint asks the group's switchover service for its status and turns it into
 * an IMaintenanceGroupState through a visitor. Start, force-complete and cancel act on the link
 * between a migration batch and a maintenance group. They delegate to the
 * migration-batch/maintenance-group resource, using an id made from both path parameters.
 */
package com.syratec.sat.rest.maintenancegroup;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.maintenance.MaintenanceStatus;
import com.syratec.inf.maintenance.jmx.MaintenanceSwitchoverServiceMBean;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.maintenancegroup.MaintenanceGroupCRUDHandler;
import com.syratec.sat.maintenancegroup.MaintenanceGroupCRUDItem;
import com.syratec.sat.maintenancegroup.MaintenanceState;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.many2many.Many2ManyIdConverter;
import com.syratec.sat.rest.migrationbatch.MigrationBatchUnitId;
import com.syratec.sat.rest.migrationbatch.mm.unit.MmMigrationBatchMaintenanceGroupCommonRestItem;
import com.syratec.sat.rest.migrationbatch.mm.unit.MmMigrationBatchMaintenanceGroupRestCRUD;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.validation.CRUDItemHibernateValidator;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Function;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Produces("application/json")
@Consumes("application/json")
@Name("MaintenanceGroupRestCRUD")
@Path(MaintenanceGroupRestCRUD.PATH)
@EntityName(MaintenanceGroupRestCRUD.ENTITY_NAME)
public class MaintenanceGroupRestCRUD {
    public static final String PATH = "maintenance-groups";
    public static final String ENTITY_NAME = "Maintenance Group";

    /**
     * Stays null until create() runs or setRestCRUD is called, and every delegating endpoint
     * dereferences it.
     */
    private RestCRUD<MaintenanceGroupCRUDItem, MaintenanceGroupRestItem, Long> restCRUD;

    @In
    private CRUDItemHibernateValidator crudItemHibernateValidator;

    @In
    private MaintenanceSwitchoverServiceFactory maintenanceSwitchoverServiceFactory;

    @In(create = true)
    private MmMigrationBatchMaintenanceGroupRestCRUD mmMigrationBatchMaintenanceGroupRestCRUD;

    /**
     * Shared pair id converter. Side 1 is the migration batch and side 2 is the maintenance group,
     * which matches the argument order of composeId below and id1/id2 in start.
     */
    private Many2ManyIdConverter<Long, Long> converter = MigrationBatchUnitId.CONVERTER;

    /**
     * Builds a new visitor from the fetched status on each getState call, so no result is carried
     * over from one request to the next.
     */
    private Function<MaintenanceStatus, MaintenanceGroupStateVisitorImpl> maintenanceGroupStateVisitorFactory =
            MaintenanceGroupStateVisitorImpl::new;

    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        // Wires the generic handler with the entity type, the REST item class, and the converter
        // between REST and CRUD items. It also adds behaviour audited under
        // MAINTENANCEGROUP_MODIFY around the CRUD handler, and a factory for empty CRUD items.
        restCRUD.init(
                Entity.MAINTENANCE_GROUP,
                MaintenanceGroupRestItem.class,
                new MaintenanceGroupRestItemConverter(),
                new AuditableBehaviorFactory(MaintenanceGroupCRUDHandler.class, Action.MAINTENANCEGROUP_MODIFY),
                MaintenanceGroupCRUDItem::new
        );
    }

    /**
     * Package-private hook that replaces the handler built by create().
     */
    @VisibleForTesting
    void setRestCRUD(RestCRUD<MaintenanceGroupCRUDItem, MaintenanceGroupRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @GET
    @Path("/")
    public QueryResultItem<MaintenanceGroupRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public MaintenanceGroupRestItem create(MaintenanceGroupRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public MaintenanceGroupRestItem read(@PathParam("id") final String id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public MaintenanceGroupRestItem update(@PathParam("id") final String id,
                                           final MaintenanceGroupRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public MaintenanceGroupRestItem patch(@PathParam("id") final String id,
                                          final PatchRestItem item)
            throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") final String id) throws KnownException {
        restCRUD.delete(id);
    }

    @PUT
    @Path("/batch")
    public BatchResult<MaintenanceGroupRestItem> batch(BatchItems<MaintenanceGroupRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }

    @GET
    @Path("/{id}/state")
    public IMaintenanceGroupState getState(@PathParam("id") String id) throws KnownException {
        // Permission is checked first, before the switchover service is created or queried.
        restCRUD.checkPermission(SatPermissionAction.VIEW);

        // The path id is converted to the group's Long key, then a switchover service for that
        // group is created and asked for its current status.
        MaintenanceStatus status = getMaintenanceService(id).getMaintenanceStatus();

        final MaintenanceGroupStateVisitorImpl visitor = maintenanceGroupStateVisitorFactory.apply(status);
        // The numeric stage picks a MaintenanceState, and visit calls back into the visitor, which
        // builds its result from the status given to it above.
        MaintenanceState.getById(status.getStage()).visit(visitor);

        return visitor.getResult();
    }

    @POST
    @Path("/{maintenanceGroupId}/start/{migrationBatchId}")
    public void start(@PathParam("maintenanceGroupId") final String maintenanceGroupId,
                      @PathParam("migrationBatchId") final String migrationBatchId,
                      MaintenanceGroupStartRestItem item) throws KnownException {
        // Starting means creating the batch/group link item. The migration batch goes in id1 and
        // the maintenance group in id2, and the timing, board and target farm values are copied
        // unchanged from the request body.
        MmMigrationBatchMaintenanceGroupCommonRestItem restItem = new MmMigrationBatchMaintenanceGroupCommonRestItem();
        restItem.setId1(migrationBatchId);
        restItem.setId2(maintenanceGroupId);
        restItem.setTargetFreedomFarmId(item.getTargetFreedomFarmId());
        restItem.setBoardToRestartId(item.getBoardToRestartId());
        restItem.setAnnouncementTimeSec(item.getAnnouncementTimeSec());
        restItem.setMaxSwitchoverTimeSec(item.getMaxSwitchoverTimeSec());
        mmMigrationBatchMaintenanceGroupRestCRUD.create(restItem);
    }

    @POST
    @Path("/{maintenanceGroupId}/force_complete/{migrationBatchId}")
    public void forceComplete(@PathParam("maintenanceGroupId") final String maintenanceGroupId,
                              @PathParam("migrationBatchId") final String migrationBatchId) throws KnownException {
        // composeId takes the batch id first, the same order as id1/id2 in start. Swapping the
        // arguments would address a different pair.
        mmMigrationBatchMaintenanceGroupRestCRUD.forceComplete(converter.composeId(migrationBatchId, maintenanceGroupId));
    }

    @POST
    @Path("/{maintenanceGroupId}/cancel/{migrationBatchId}")
    public void cancel(@PathParam("maintenanceGroupId") final String maintenanceGroupId,
                       @PathParam("migrationBatchId") final String migrationBatchId) throws KnownException {
        // Builds the same composite id as force_complete, batch first and group second.
        mmMigrationBatchMaintenanceGroupRestCRUD.cancel(converter.composeId(migrationBatchId, maintenanceGroupId));
    }

    private MaintenanceSwitchoverServiceMBean getMaintenanceService(String maintenanceGroupId) throws KnownException {
        // The side-2 key converter parses the path string as a maintenance group key. The result
        // is cast to Long for the factory.
        return maintenanceSwitchoverServiceFactory.create(
                (Long) converter.getSide2KeyConverter().convertFromRest(maintenanceGroupId)
        );
    }
}
