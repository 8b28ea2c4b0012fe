/*
 * Exposes JAX-RS endpoints under mgr-migration-batch-domains for linking domains to MGR migration
 * batches and for reading, cancelling, force-completing and listing those links. Every endpoint
 * delegates straight to a single MigrationBatchUnitRestCRUD instance, configured with the MGR
 * batch type, the add-domains operation and both converter overloads. Seam injects the operation
 * performer and the HA manager service. init must run before any request, because restCRUD is
 * assigned only there or through the test setter.
 */
package com.syratec.sat.rest.migrationbatch.domain.mgr;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.MgrDomainMigration;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.sat.migrationbatch.AddDomainsToMgrMigrationBatchOperation;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.migrationbatch.MigrationBatchBulkOperationRestItem;
import com.syratec.sat.rest.migrationbatch.MigrationBatchBulkResultRestItem;
import com.syratec.sat.rest.migrationbatch.MigrationBatchRestOperationPerformer;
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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Path("mgr-migration-batch-domains")
@Name("mgrMigrationBatchDomainRestCRUD")
@EntityName("MGR Migration Batch Domain")
public class MgrMigrationBatchDomainRestCRUD {

    static final String OBJECT_TYPE = "MGR Migration Batch Domain";

    @In
    private MigrationBatchRestOperationPerformer migrationBatchRestOperationPerformer;

    @In
    private HaManagerServiceMBean haManagerService;

    private MgrMigrationBatchDomainItemConverter converter = new MgrMigrationBatchDomainItemConverter();

    /**
     * Type arguments, in order: the full read item, the create and batch input item, the migration
     * command built from that input, and the stored record.
     */
    private MigrationBatchUnitRestCRUD<
            MgrMigrationBatchDomainRestItem, // Rest
            MgrMigrationBatchDomainCommonRestItem, // BatchUnitInitItem
            MgrDomainMigration, // BatchUnitItem
            MigrationBatchDomainLocal> /* BatchUnit */ restCRUD;

    /**
     * Replaces the instance built by init, so tests can supply their own generic CRUD.
     */
    @VisibleForTesting
    void setRestCRUD(MigrationBatchUnitRestCRUD<MgrMigrationBatchDomainRestItem, MgrMigrationBatchDomainCommonRestItem, MgrDomainMigration, MigrationBatchDomainLocal> restCRUD) {
        this.restCRUD = restCRUD;
    }

    /**
     * Seam calls this after creating the component; until it runs restCRUD is null and every
     * endpoint would fail with a NullPointerException.
     */
    @Create
    public void init() {
        // The lambda casts its argument so that the call picks the overload taking the common item
        // and returning MgrDomainMigration. The method reference resolves to the overload reading
        // MigrationBatchDomainLocal. The last argument lets the CRUD set the migration state on
        // read items.
        restCRUD = new MigrationBatchUnitRestCRUD<>(
                MigrationBatchType.MGR,
                OBJECT_TYPE,
                MgrMigrationBatchDomainRestItem.class,
                new AddDomainsToMgrMigrationBatchOperation(),
                coomonItem -> converter.convert((MgrMigrationBatchDomainCommonRestItem) coomonItem),
                converter::convert,
                MgrMigrationBatchDomainRestItem::setMigrationState);
    }

    /**
     * Creates a link from the request body; the converter rejects it unless exactly one of
     * graceful or failover is set.
     */
    @POST
    @Path("/")
    public MgrMigrationBatchDomainCommonRestItem create(MgrMigrationBatchDomainCommonRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    /**
     * The single-item operations take the id as a string from the path and leave its parsing to
     * the generic CRUD.
     */
    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        restCRUD.delete(id);
    }

    @GET
    @Path("/{id}")
    public MgrMigrationBatchDomainRestItem read(@PathParam("id") String id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}/force_complete")
    public void forceComplete(@PathParam("id") String id) throws KnownException {
        restCRUD.forceComplete(id);
    }

    /**
     * Bulk variant: the ids come in the body, and a result item is returned instead of void.
     */
    @PUT
    @Path("/force_complete")
    public MigrationBatchBulkResultRestItem forceComplete(MigrationBatchBulkOperationRestItem items) throws KnownException {
        return restCRUD.forceComplete(items);
    }

    @PUT
    @Path("/{id}/cancel")
    public void cancel(@PathParam("id") String id) throws KnownException {
        restCRUD.cancel(id);
    }

    @PUT
    @Path("/cancel")
    public MigrationBatchBulkResultRestItem cancel(MigrationBatchBulkOperationRestItem items) throws KnownException {
        return restCRUD.cancel(items);
    }

    /**
     * Query parameters are read from the request URI by the generic CRUD.
     */
    @GET
    @Path("/")
    public QueryResultItem<MgrMigrationBatchDomainRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    /**
     * Handles several common items in one call and returns a BatchResult of the same item type.
     */
    @PUT
    @Path("/batch")
    public BatchResult<MgrMigrationBatchDomainCommonRestItem> batch(BatchItems<MgrMigrationBatchDomainCommonRestItem> items) throws KnownException {
        return restCRUD.batch(items);
    }
}
