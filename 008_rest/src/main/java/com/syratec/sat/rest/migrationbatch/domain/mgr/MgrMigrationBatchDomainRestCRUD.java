/*
 * Exposes the MGR migration-batch-domain resource over JAX-RS as a Seam component. Each endpoint
 * forwards straight to one generic MigrationBatchUnitRestCRUD. Seam calls init when the component
 * is created, which builds that delegate with the MGR batch type, the resource constant, the
 * add-domains operation and the converter's two convert methods. A request reaching an endpoint
 * before init would find restCRUD null. Tests can replace the delegate through setRestCRUD instead
 * of relying on init.
 */
package com.syratec.sat.rest.migrationbatch.domain.mgr;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.MgrDomainMigration;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.sat.SatResource;
import com.syratec.sat.migrationbatch.AddDomainsToMgrMigrationBatchOperation;
import com.syratec.sat.migrationbatch.IMigrationBatchOperation;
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
@Name("mgrMigrationBatchDomainRestCRUD")
@Path(MgrMigrationBatchDomainRestCRUD.PATH)
@EntityName(MgrMigrationBatchDomainRestCRUD.ENTITY_NAME)
public class MgrMigrationBatchDomainRestCRUD
{
    public static final String PATH = "mgr-migration-batch-domains";
    public static final String ENTITY_NAME = "MGR Migration Batch Domain";

    @In
    private MigrationBatchRestOperationPerformer migrationBatchRestOperationPerformer;
    @In
    private HaManagerServiceMBean haManagerService;

    /**
     * One converter per component instance; both functions passed to the delegate in init refer to
     * it.
     */
    private MgrMigrationBatchDomainItemConverter converter = new MgrMigrationBatchDomainItemConverter();

    /**
     * Type arguments in order: read item, request item, migration descriptor and stored entity,
     * matching the converter methods handed over in init.
     */
    private MigrationBatchUnitRestCRUD<
            MgrMigrationBatchDomainRestItem,
            MgrMigrationBatchDomainCommonRestItem,
            MgrDomainMigration,
            MigrationBatchDomainLocal> restCRUD;

    /**
     * Overwrites whatever init built, so it must be called after init to take effect.
     */
    @VisibleForTesting
    void setRestCRUD(MigrationBatchUnitRestCRUD<
                             MgrMigrationBatchDomainRestItem,
                             MgrMigrationBatchDomainCommonRestItem,
                             MgrDomainMigration,
                             MigrationBatchDomainLocal> restCRUD)
    {
        this.restCRUD = restCRUD;
    }

    @SuppressWarnings("unused")
    @Create
    public void init()
    {
        // The lambda casts its argument to the request item before the create conversion. The
        // method reference is resolved against the parameter's functional type, and
        // setMigrationState is passed as the setter for read items' migration state.
        this.restCRUD = new MigrationBatchUnitRestCRUD<>(
                MigrationBatchType.MGR,
                SatResource.MIGRATION_BATCH_MGR_DOMAIN,
                MgrMigrationBatchDomainRestItem.class,
                (IMigrationBatchOperation) new AddDomainsToMgrMigrationBatchOperation(),
                restItem -> this.converter.convert((MgrMigrationBatchDomainCommonRestItem)restItem),
                this.converter::convert,
                MgrMigrationBatchDomainRestItem::setMigrationState);
    }

    /**
     * Returns the request item type, not the read item; its replicated flag tells the caller
     * whether a following GET may still report not found.
     */
    @POST
    @Path("/")
    public MgrMigrationBatchDomainCommonRestItem create(MgrMigrationBatchDomainCommonRestItem item)
            throws KnownException
    {
        return this.restCRUD.create(item);
    }

    /**
     * The path id is passed unchanged to the delegate, which does the parsing.
     */
    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException
    {
        this.restCRUD.delete(id);
    }

    @GET
    @Path("/{id}")
    public MgrMigrationBatchDomainRestItem read(@PathParam("id") String id) throws KnownException
    {
        return this.restCRUD.read(id);
    }

    /**
     * Single-id form; the bulk overload below shares the method name but takes its ids from the
     * body and returns a bulk result.
     */
    @PUT
    @Path("/{id}/force_complete")
    public void forceComplete(@PathParam("id") String id) throws KnownException
    {
        this.restCRUD.forceComplete(id);
    }

    @PUT
    @Path("/force_complete")
    public MigrationBatchBulkResultRestItem forceComplete(MigrationBatchBulkOperationRestItem items)
            throws KnownException
    {
        return this.restCRUD.forceComplete(items);
    }

    /**
     * Same pairing as force_complete: one id from the path here, a bulk body in the overload
     * below.
     */
    @PUT
    @Path("/{id}/cancel")
    public void cancel(@PathParam("id") String id) throws KnownException
    {
        this.restCRUD.cancel(id);
    }

    @PUT
    @Path("/cancel")
    public MigrationBatchBulkResultRestItem cancel(MigrationBatchBulkOperationRestItem items)
            throws KnownException
    {
        return this.restCRUD.cancel(items);
    }

    /**
     * All query parameters reach the delegate through UriInfo; this method adds no filtering of
     * its own.
     */
    @GET
    @Path("/")
    public QueryResultItem<MgrMigrationBatchDomainRestItem> select(@Context UriInfo uri) throws KnownException
    {
        return this.restCRUD.select(uri);
    }

    /**
     * Bulk create through the delegate's batch handling, typed on the request item like the single
     * create.
     */
    @PUT
    @Path("/batch")
    public BatchResult<MgrMigrationBatchDomainCommonRestItem> batch(BatchItems<MgrMigrationBatchDomainCommonRestItem> items) throws KnownException
    {
        return this.restCRUD.batch(items);
    }
}
