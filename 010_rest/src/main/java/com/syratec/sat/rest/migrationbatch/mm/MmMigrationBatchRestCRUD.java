/*
 * Serves MM migration batches as a JSON REST resource under migration-batches/mm. Listing,
 * reading, updating, patching, deleting and reading stats all go to a generic
 * MigrationBatchRestCRUD that the Seam create hook builds for the MM batch type, so no request can
 * be served before that hook runs. Creation is handled here instead: it checks the CREATE
 * permission through the generic helper and runs the create operation against the injected HA
 * manager service. It then either reads the stored batch back or builds the response from the
 * request.
 */
package com.syratec.sat.rest.migrationbatch.mm;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.sat.migrationbatch.CreateMmMigrationBatchOperation;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.migrationbatch.MigrationBatchRestCRUD;
import com.syratec.sat.rest.migrationbatch.MigrationBatchStatsRestItem;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;

import java.util.Collections;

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

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Produces("application/json")
@Consumes("application/json")
@Name("mmMigrationBatchRestCRUD")
@Path("migration-batches/mm")
@EntityName("MM Migration Batch")
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor
public class MmMigrationBatchRestCRUD {
    /**
     * Injected by Seam and used only by the create operation in the POST handler.
     */
    @In
    private HaManagerServiceMBean haManagerService;

    /**
     * The package-level setter, together with the package-level all-args constructor, lets code in
     * the same package supply its own helper instead of the one the create hook builds.
     */
    @Setter(AccessLevel.PACKAGE)
    private MigrationBatchRestCRUD<MmMigrationBatchRestItem> restCRUD;

    private CreateMmMigrationBatchOperation createMmMigrationBatchOperation = new CreateMmMigrationBatchOperation();

    /**
     * This no-argument method and the POST handler below are both named create and differ only by
     * their parameters; Seam runs this one when the component is created.
     */
    @Create
    public void create() {
        restCRUD = new MigrationBatchRestCRUD<>(MigrationBatchType.MM, new MmMigrationBatchRestItemConverter(),
                MmMigrationBatchRestItem.class);
    }

    @GET
    @Path("/")
    public QueryResultItem<MmMigrationBatchRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public MmMigrationBatchRestItem create(MmMigrationBatchRestItem item) throws KnownException {
        restCRUD.checkPermission(SatPermissionAction.CREATE);

        // The empty list means a new batch holds no units; units are added through their own
        // resources.
        MigrationBatchOperationResult mboResult = createMmMigrationBatchOperation.perform(haManagerService,
                item.getName(), item.getPriority(), Collections.emptyList());

        // When the operation reports the batch as replicated, the batch is read back through read,
        // so the response shows its stored state.
        if (mboResult.getReplicated()) {
            return read(mboResult.getBatchId());
        } else {
            // Otherwise the response is assembled from the request's name and priority plus the id
            // the operation returned, with createdAt fixed at 0 instead of a stored value.
            MmMigrationBatchRestItem result = new MmMigrationBatchRestItem();
            result.setId(Long.valueOf(mboResult.getBatchId()));
            result.setName(item.getName());
            result.setPriority(item.getPriority());
            result.setCreatedAt(0L);

            return result;
        }
    }

    @GET
    @Path("/{id}")
    public MmMigrationBatchRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public MmMigrationBatchRestItem update(@PathParam("id") long id, MmMigrationBatchRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public MmMigrationBatchRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    @GET
    @Path("/{id}/stats")
    public MigrationBatchStatsRestItem readStats(@PathParam("id") long id) throws KnownException {
        return restCRUD.readStats(id);
    }
}
