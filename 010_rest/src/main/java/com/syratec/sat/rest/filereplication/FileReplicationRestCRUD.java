/*
 * Exposes File Replication records as a JSON REST resource under /file-replications, forwarding
 * the standard query, create, read, update, patch, delete and batch endpoints to one RestCRUD
 * delegate that create() configures when Seam builds the component. It adds one read-only
 * endpoint, GET /{id}/state. That endpoint checks view permission through the same delegate, opens
 * a transaction from the injected TransactionManager, asks the replication master service for that
 * replication's statistics and reduces them to a FileReplicationState. The delegate and the
 * service supplier are fields shared by every request on the component.
 */
package com.syratec.sat.rest.filereplication;

import com.syratec.datamodel.Transaction;
import com.syratec.filerepl.NASReplicationStat;
import com.syratec.filerepl.jmx.FileReplicationMasterService;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.ServiceUtil;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.filereplication.FileReplicationGeneralCRUDHandler;
import com.syratec.sat.filereplication.FileReplicationGeneralCRUDItem;
import com.syratec.sat.filereplication.StatisticItem;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.util.function.Supplier;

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

@Produces({"application/json"})
@Consumes({"application/json"})
@Name("fileReplicationRestCRUD")
@Path("/file-replications")
@EntityName("File Replication")
public class FileReplicationRestCRUD {

    // Null until create() or setRestCRUD() runs; every endpoint depends on it, including the
    // permission check in getState.
    private RestCRUD<FileReplicationGeneralCRUDItem, FileReplicationRestItem, Long> restCRUD;
    // Injected by Seam and used only by getState.
    @In
    private TransactionManager transactionManager;
    // Held as a Supplier, so the master service is looked up on each getState call rather than
    // once when the component is built.
    private Supplier<FileReplicationMasterService> serviceFactory = ServiceUtil::getFileReplicationMasterService;

    // Package-private way to replace the delegate; a value set before Seam runs create() does not
    // last, because create() assigns a new delegate.
    void setRestCRUD(RestCRUD<FileReplicationGeneralCRUDItem, FileReplicationRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        restCRUD.init(
                Entity.FILE_REPLICATION,
                FileReplicationRestItem.class,
                new FileReplicationRestItemConverter(),
                new AuditableBehaviorFactory(
                        FileReplicationGeneralCRUDHandler.class,
                        Action.NASFILEREPLICATION_MODIFY
                ),
                FileReplicationGeneralCRUDItem::new
        );
    }

    @GET
    @Path("/")
    public QueryResultItem<FileReplicationRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public FileReplicationRestItem create(FileReplicationRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public FileReplicationRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public FileReplicationRestItem update(@PathParam("id") long id, FileReplicationRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public FileReplicationRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    // The literal batch segment outranks /{id} in JAX-RS matching, so PUT /batch never reaches
    // update.
    @PUT
    @Path("/batch")
    public BatchResult<FileReplicationRestItem> batch(BatchItems<FileReplicationRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }

    // Nested under /{id}, so the id names the replication whose statistics are read; the Operation
    // and ApiResponse annotations only document the endpoint for OpenAPI and do not change what it
    // does.
    @GET
    @Path("/{id}/state")
    @Operation(summary = "Get the statistic of a File Replication",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation",
                            content = @Content(
                                    schema = @Schema(
                                            implementation = FileReplicationState.class
                                    )
                            )
                    ),
                    @ApiResponse(
                            responseCode = "400",
                            description = "Request is invalid, hasn't bypass validations/restictions, etc"
                    ),
                    @ApiResponse(
                            responseCode = "403",
                            description = "Unauthorized access if client has no permission to get File Replication statistic"
                    ),
                    @ApiResponse(
                            responseCode = "404",
                            description = "File Replication not found"
                    )
            })
    public FileReplicationState getState(@PathParam("id") long id) throws KnownException {
        // The permission check comes first and sits outside the transaction, so a caller without
        // view rights fails before any transaction is opened or the service is called.
        restCRUD.checkPermission(SatPermissionAction.VIEW);
        // try-with-resources closes the transaction when the method returns or throws, including
        // when the result is returned from inside the block.
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            // The statistics come from the master service, looked up by replication id, not from
            // the stored entity.
            NASReplicationStat nasReplicationStat = serviceFactory.get().getReplicationsStatistics(id);
            // The raw statistic data is wrapped in a StatisticItem, whose getters supply the
            // values passed below.
            StatisticItem stat = new StatisticItem(nasReplicationStat.getStatData());
            // Arguments must follow the field order of FileReplicationState, since its Lombok
            // all-args constructor takes fields in declaration order: id, then the greeting,
            // recording, prompt and custom resource delays, then the error count.
            return new FileReplicationState(
                    id,
                    stat.getDelayGreeting(),
                    stat.getDelayRecording(),
                    stat.getDelayPrompt(),
                    stat.getDelayCustomResource(),
                    stat.getErrorsCount()
            );
        }
    }
}
