/*
 * Exposes JAX-RS endpoints under `lm-migration-batch-domains` for creating, reading, deleting,
 * querying, force-completing and cancelling LM batch-domain links. Every endpoint delegates to one
 * generic `MigrationBatchUnitRestCRUD`, which `init` sets up for `MigrationBatchType.LM` with this
 * file's converter and an add-domains operation. `restCRUD` is null until Seam calls `init` (or a
 * test calls `setRestCRUD`), so no endpoint works before that.
 */
package com.syratec.sat.rest.migrationbatch.domain.lm;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.LmDomainMigration;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.sat.migrationbatch.AddDomainsToLmMigrationBatchOperation;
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

@Name("lmMigrationBatchDomainRestCRUD")
@Path("lm-migration-batch-domains")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@EntityName(LmMigrationBatchDomainRestCRUD.OBJECT_TYPE)
public class LmMigrationBatchDomainRestCRUD {
    /**
     * Each action path is used twice: as a suffix after `/{id}` for one link, and directly under
     * the root for the bulk form.
     */
    public static final String FORCE_COMPLETE_LM_PATH = "force_complete";
    public static final String CANCEL_LM_PATH = "cancel";
    static final String OBJECT_TYPE = "LM Migration Batch Domain";
    @In
    private MigrationBatchRestOperationPerformer migrationBatchRestOperationPerformer;
    @In
    private HaManagerServiceMBean haManagerService;
    private LmMigrationBatchDomainItemConverter converter = new LmMigrationBatchDomainItemConverter();
    private MigrationBatchUnitRestCRUD<LmMigrationBatchDomainRestItem, LmMigrationBatchDomainCommonRestItem, LmDomainMigration, MigrationBatchDomainLocal> restCRUD;

    /**
     * Lets tests put in a prepared CRUD instead of the one `init` builds.
     */
    @VisibleForTesting
    void setRestCRUD(MigrationBatchUnitRestCRUD<LmMigrationBatchDomainRestItem, LmMigrationBatchDomainCommonRestItem, LmDomainMigration, MigrationBatchDomainLocal> restCRUD) {
        this.restCRUD = restCRUD;
    }

    /**
     * Seam runs this after injection. The first lambda turns an incoming common item into an
     * `LmDomainMigration` for creation. The second turns a stored record into a REST item. The
     * method reference gives the CRUD a way to set the migration state on each returned item. The
     * casts pick the right `convert` overload.
     */
    @Create
    public void init() {
        restCRUD = new MigrationBatchUnitRestCRUD<>(MigrationBatchType.LM, OBJECT_TYPE, LmMigrationBatchDomainRestItem.class,
                new AddDomainsToLmMigrationBatchOperation(), i -> converter.convert((LmMigrationBatchDomainCommonRestItem) i),
                i -> converter.convert((MigrationBatchDomainLocal)i), LmMigrationBatchDomainRestItem::setMigrationState);
    }

    @POST
    @Path("/")
    public LmMigrationBatchDomainCommonRestItem create(LmMigrationBatchDomainCommonRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        restCRUD.delete(id);
    }

    @GET
    @Path("/{id}")
    public LmMigrationBatchDomainRestItem read(@PathParam("id") String id) throws KnownException {
        return restCRUD.read(id);
    }



    /**
     * Acts on a single link; the bulk variant below takes several and returns a per-item result.
     */
    @PUT
    @Path("/{id}/" + FORCE_COMPLETE_LM_PATH)
    public void forceComplete(@PathParam("id") String id) throws KnownException {
        restCRUD.forceComplete(id);
    }

    @PUT
    @Path("/" + FORCE_COMPLETE_LM_PATH)
    public MigrationBatchBulkResultRestItem forceComplete(MigrationBatchBulkOperationRestItem items) throws KnownException {
        return restCRUD.forceComplete(items);
    }

    /**
     * Cancels a single link; the bulk variant below takes several and returns a per-item result.
     */
    @PUT
    @Path("/{id}/" + CANCEL_LM_PATH)
    public void cancel(@PathParam("id") String id) throws KnownException {
        restCRUD.cancel(id);
    }

    @PUT
    @Path("/" + CANCEL_LM_PATH)
    public MigrationBatchBulkResultRestItem cancel(MigrationBatchBulkOperationRestItem items) throws KnownException {
        return restCRUD.cancel(items);
    }

    @GET
    @Path("/")
    public QueryResultItem<LmMigrationBatchDomainRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @PUT
    @Path("/batch")
    public BatchResult<LmMigrationBatchDomainCommonRestItem> batch(BatchItems<LmMigrationBatchDomainCommonRestItem> items) throws KnownException {
        return restCRUD.batch(items);
    }
}
