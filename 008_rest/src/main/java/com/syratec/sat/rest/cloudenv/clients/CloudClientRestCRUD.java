/*
 * Exposes the Cloud Clients of one Cloud Environment as a nested JSON collection under
 * cloud-environments/{cloudEnvId}/clients. Every endpoint takes the parent id from the URI and
 * passes it, with any client id and body, to one ChildRestCRUD delegate, so each operation is
 * scoped to the parent the caller names. The delegate is built in create() and must exist before
 * any request is served. The setter lets same-package code inject a delegate instead.
 */
package com.syratec.sat.rest.cloudenv.clients;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.cloudclient.CloudClientCRUDHandler;
import com.syratec.sat.cloudclient.CloudClientCRUDItem;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.ChildRestCRUD;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;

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

/**
 * Manages Cloud Environment Client collection of entities through REST API.
 */
@Name("cloudClientRestCRUD")
@Path("cloud-environments/{cloudEnvId}/clients")
@Produces("application/json")
@Consumes("application/json")
@EntityName(value = "Cloud Client", parentName = "Cloud Environment", entityIdParamName = "clientId", parentEntityIdParamName = "cloudEnvId")
public class CloudClientRestCRUD {
    public static final String PARENT_ID_PARAM_NAME = "cloudEnvId";
    public static final String ENTITY_ID_PARAM_NAME = "clientId";
    public static final String PATH = "cloud-environments/{" + PARENT_ID_PARAM_NAME + "}/clients";
    public static final String ENTITY_NAME = "Cloud Client";

    /**
     * Null until create() or setChildRestCRUD assigns it; until then every endpoint throws
     * NullPointerException.
     */
    private ChildRestCRUD<CloudClientCRUDItem, CloudClientRestItem, Long> childRestCRUD;

    void setChildRestCRUD(ChildRestCRUD<CloudClientCRUDItem, CloudClientRestItem, Long> restCRUD) {
        this.childRestCRUD = restCRUD;
    }

    /**
     * Seam calls this on creation. Unlike the top-level RestCRUD setup, the child delegate also
     * receives the parent entity CLOUD_ENV, the property path cloudEnv.id and
     * CloudClientCRUDItem::getCloudEnvId, along with an auditable factory given the
     * CLOUDCLIENT_MODIFY action.
     */
    @Create
    public void create() {
        childRestCRUD = new ChildRestCRUD<>();
        childRestCRUD.init(
                Entity.CLOUD_ENV,
                Entity.CLOUD_CLIENT,
                "cloudEnv.id",
                CloudClientRestItem.class,
                new CloudClientRestItemConverter(),
                new AuditableBehaviorFactory<>(CloudClientCRUDHandler.class, Action.CLOUDCLIENT_MODIFY),
                CloudClientCRUDItem::new,
                CloudClientCRUDItem::getCloudEnvId);
    }

    @GET
    @Path("/")
    public QueryResultItem<CloudClientRestItem> select(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @Context UriInfo uri
    ) throws KnownException {
        return childRestCRUD.select(parentId, uri);
    }

    @POST
    @Path("/")
    public CloudClientRestItem create(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            CloudClientRestItem item
    ) throws KnownException {
        return childRestCRUD.create(parentId, item);
    }

    @GET
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public CloudClientRestItem read(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) String clientId
    ) throws KnownException {
        return childRestCRUD.read(parentId, clientId);
    }

    @PUT
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public CloudClientRestItem update(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) String clientId,
            CloudClientRestItem item
    ) throws KnownException {
        return childRestCRUD.update(parentId, clientId, item);
    }

    @PATCH
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public CloudClientRestItem patch(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) String clientId,
            PatchRestItem item
    ) throws KnownException {
        return childRestCRUD.patch(parentId, clientId, item);
    }

    @DELETE
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public void delete(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) String clientId
    ) throws KnownException {
        childRestCRUD.delete(parentId, clientId);
    }

    /**
     * The literal /batch outranks the /{clientId} template in JAX-RS matching, so PUT
     * .../clients/batch runs a batch and is never an update of a client with that id.
     */
    @PUT
    @Path("/batch")
    public BatchResult<CloudClientRestItem> batch(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            BatchItems<CloudClientRestItem> batchItems
    ) throws KnownException {
        return childRestCRUD.batch(parentId, batchItems);
    }
}
