/*
 * Exposes the links between MM migration batches and maintenance groups as a Seam-named JAX-RS
 * resource, passing every endpoint to a MigrationBatchUnitRestCRUD delegate. init() builds that
 * delegate for the MM batch type, plugging in the operation that adds groups to a batch, two
 * converter method references and the setter that stores a migration state on a returned item.
 * Links are created and batch-edited through the common item, while read and select return the
 * full item, and links can be force-completed or cancelled either by id or in bulk.
 */
package com.syratec.sat.rest.migrationbatch.mm.unit;

import com.syratec.ha.batchprocessing.api.MmGroupMigration;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.sat.SatResource;
import com.syratec.sat.migrationbatch.AddGroupsToMmMigrationBatchOperation;
import com.syratec.sat.migrationbatch.IMigrationBatchOperation;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.migrationbatch.MigrationBatchBulkOperationRestItem;
import com.syratec.sat.rest.migrationbatch.MigrationBatchBulkResultRestItem;
import com.syratec.sat.rest.migrationbatch.unit.MigrationBatchUnitRestCRUD;
import com.syratec.sat.rest.query.QueryResultItem;
import com.google.common.annotations.VisibleForTesting;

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
import org.jboss.seam.annotations.Name;

@Produces("application/json")
@Consumes("application/json")
@Name("mmMigrationBatchMaintenanceGroupRestCRUD")
@Path(MmMigrationBatchMaintenanceGroupRestCRUD.PATH)
@EntityName(MmMigrationBatchMaintenanceGroupRestCRUD.ENTITY_NAME)
public class MmMigrationBatchMaintenanceGroupRestCRUD {
    public static final String FORCE_COMPLETE_MM_PATH = "force_complete";
    public static final String CANCEL_MM_PATH = "cancel";

    public static final String PATH = "mm-migration-batch-maintenance-groups";
    public static final String ENTITY_NAME = "MM Migration Batch Maintenance Group";

    /**
     * One converter instance supplies both method references passed to the delegate in init().
     */
    private MmMigrationBatchMaintenanceGroupRestItemConverter converter = new MmMigrationBatchMaintenanceGroupRestItemConverter();

    private MigrationBatchUnitRestCRUD<MmMigrationBatchMaintenanceGroupRestItem,
            MmMigrationBatchMaintenanceGroupCommonRestItem, MmGroupMigration, MigrationBatchMaintenanceGroupLocal> restCRUD;

    //for test
    @VisibleForTesting
    void setRestCRUD(MigrationBatchUnitRestCRUD<MmMigrationBatchMaintenanceGroupRestItem,
            MmMigrationBatchMaintenanceGroupCommonRestItem, MmGroupMigration, MigrationBatchMaintenanceGroupLocal> restCRUD) {
        // Replaces the delegate directly; a later init() call would overwrite it again.
        this.restCRUD = restCRUD;
    }

    @Create
    public void init() {
        // Each converter::convert reference resolves to the convert method matching the functional
        // type of its constructor parameter, and the four type arguments tie the delegate to the
        // REST item, common item, MmGroupMigration and MigrationBatchMaintenanceGroupLocal types.
        restCRUD = new MigrationBatchUnitRestCRUD<MmMigrationBatchMaintenanceGroupRestItem,
                MmMigrationBatchMaintenanceGroupCommonRestItem, MmGroupMigration, MigrationBatchMaintenanceGroupLocal>(
                MigrationBatchType.MM,
                SatResource.MIGRATION_BATCH_MM_MAINTENANCE_GROUP,
                MmMigrationBatchMaintenanceGroupRestItem.class,
                new AddGroupsToMmMigrationBatchOperation(),
                converter::convert,
                converter::convert,
                MmMigrationBatchMaintenanceGroupRestItem::setMigrationState);
    }

    /**
     * Creation takes and returns the common item, not the full item that read() and select()
     * return.
     */
    @POST
    @Path("/")
    public MmMigrationBatchMaintenanceGroupCommonRestItem create(MmMigrationBatchMaintenanceGroupCommonRestItem item) throws KnownException {
        return restCRUD.create(item);
    }


    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        restCRUD.delete(id);
    }


    @GET
    @Path("/{id}")
    public MmMigrationBatchMaintenanceGroupRestItem read(@PathParam("id") String id) throws KnownException {
        return restCRUD.read(id);
    }


    /**
     * The id form acts on one link and returns nothing, while the same segment without an id takes
     * a bulk request body and returns a bulk result.
     */
    @PUT
    @Path("/{id}/" + FORCE_COMPLETE_MM_PATH)
    public void forceComplete(@PathParam("id") String id) throws KnownException {
        restCRUD.forceComplete(id);
    }


    @PUT
    @Path("/" + FORCE_COMPLETE_MM_PATH)
    public MigrationBatchBulkResultRestItem forceComplete(MigrationBatchBulkOperationRestItem items) throws KnownException {
        return restCRUD.forceComplete(items);
    }


    /**
     * As with force-complete, cancel has a single-id form and a bulk form sharing the
     * CANCEL_MM_PATH segment.
     */
    @PUT
    @Path("/{id}/" + CANCEL_MM_PATH)
    public void cancel(@PathParam("id") String id) throws KnownException {
        restCRUD.cancel(id);
    }


    @PUT
    @Path("/" + CANCEL_MM_PATH)
    public MigrationBatchBulkResultRestItem cancel(MigrationBatchBulkOperationRestItem items) throws KnownException {
        return restCRUD.cancel(items);
    }


    @GET
    @Path("/")
    public QueryResultItem<MmMigrationBatchMaintenanceGroupRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }


    /**
     * The literal batch segment applies a set of common items in one call and reports the outcome
     * as a BatchResult.
     */
    @PUT
    @Path("/batch")
    public BatchResult<MmMigrationBatchMaintenanceGroupCommonRestItem> batch(BatchItems<MmMigrationBatchMaintenanceGroupCommonRestItem> items) throws KnownException {
        return restCRUD.batch(items);
    }
}
