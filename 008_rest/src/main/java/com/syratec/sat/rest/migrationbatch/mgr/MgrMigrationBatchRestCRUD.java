/*
 * Serves JSON REST endpoints for MGR-type migration batches under migration-batches/mgr. Every
 * endpoint except POST is handed straight to a generic MigrationBatchRestCRUD, which create()
 * builds for the MGR batch type, resource and converter, so Seam must call create() first. POST
 * checks CREATE permission and asks a factory for an operation bound to the request's target data
 * center. It runs that operation against the injected HA manager service, then either reads the
 * batch back or returns the request values with the new id.
 */
package com.syratec.sat.rest.migrationbatch.mgr;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.sat.SatResource;
import com.syratec.sat.migrationbatch.CreateMgrMigrationBatchOperation;
import com.syratec.sat.migrationbatch.ICreateMgrMigrationBatchOperationFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriInfo;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("mgrMigrationBatchRestCRUD")
@Path(MgrMigrationBatchRestCRUD.PATH)
@EntityName(MgrMigrationBatchRestCRUD.ENTITY_NAME)
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class MgrMigrationBatchRestCRUD {

    public static final String PATH = "migration-batches/mgr";

    public static final String ENTITY_NAME = "MGR Migration Batch";

    @In
    private HaManagerServiceMBean haManagerService;

    /**
     * Stays null until create(), the package setter or the all-args constructor assigns it. Every
     * endpoint dereferences it.
     */
    @Setter(AccessLevel.PACKAGE)
    private MigrationBatchRestCRUD<MgrMigrationBatchRestItem> restCRUD;

    /**
     * Defaults to the CreateMgrMigrationBatchOperation constructor, so each create call builds a
     * fresh operation for its own target data center. The all-args constructor can supply a
     * different factory.
     */
    private ICreateMgrMigrationBatchOperationFactory createMgrMigrationBatchOperationFactory = CreateMgrMigrationBatchOperation::new;

    /**
     * Maps between REST string ids and long ids, both for the target data center and for the new
     * batch id.
     */
    private StringToLongIdConverter converter = new StringToLongIdConverter();

    @Create
    public void create() {
        this.restCRUD = new MigrationBatchRestCRUD<>(
                MigrationBatchType.MGR,
                SatResource.MIGRATION_BATCH_TYPE_MGR,
                new MgrMigrationBatchRestItemConverter(),
                MgrMigrationBatchRestItem.class
        );
    }

    @GET
    @Path("/")
    public QueryResultItem<MgrMigrationBatchRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public MgrMigrationBatchRestItem create(MgrMigrationBatchRestItem item) throws KnownException {
        // The check runs before the target id is converted or any operation is built, so a failing
        // check stops the request first.
        restCRUD.checkPermission(SatPermissionAction.CREATE);

        // The target data center id arrives as a REST string and is converted to a long before it
        // reaches the factory.
        CreateMgrMigrationBatchOperation createMgrMigrationBatchOpearation = createMgrMigrationBatchOperationFactory.create(
                converter.convertFromRest(item.getTargetDataCenterId())
        );
        MigrationBatchOperationResult mboResult = createMgrMigrationBatchOpearation.perform(
                haManagerService,
                item.getName(),
                item.getPriority(),
                Collections.emptyList());

        // For a replicated result, the stored batch is fetched through read. For example, a
        // returned batch id 7 becomes its REST id string, so the reply reflects persisted values.
        if (mboResult.getReplicated()) {
            return read(converter.convertToRest(mboResult.getBatchId()));
        } else {
            // Otherwise the reply echoes the request's name, priority and target data center id
            // under the new batch id. createdAt is set to 0 because nothing stored is read.
            MgrMigrationBatchRestItem result = new MgrMigrationBatchRestItem();
            result.setId(converter.convertToRest(mboResult.getBatchId()));
            result.setName(item.getName());
            result.setPriority(item.getPriority());
            result.setTargetDataCenterId(item.getTargetDataCenterId());
            result.setCreatedAt(0L);
            return result;
        }
    }

    @GET
    @Path("/{id}")
    public MgrMigrationBatchRestItem read(@PathParam("id") String id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public MgrMigrationBatchRestItem update(@PathParam("id") String id, MgrMigrationBatchRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public MgrMigrationBatchRestItem patch(@PathParam("id") String id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        restCRUD.delete(id);
    }

    @GET
    @Path("/{id}/stats")
    public MigrationBatchStatsRestItem readStats(@PathParam("id") String id) throws KnownException {
        return restCRUD.readStats(id);
    }

    @POST
    @Path("/{id}/pause")
    public void pause(@PathParam("id") String id) throws KnownException {
        restCRUD.pause(id);
    }

    @POST
    @Path("/{id}/resume")
    public void resume(@PathParam("id") String id) throws KnownException {
        restCRUD.resume(id);
    }

}
