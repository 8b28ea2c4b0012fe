/*
 * Serves the cloud clients that belong to one cloud environment as a JSON REST resource, with
 * endpoints to list, create, read, replace, patch, delete and batch-update them. Every endpoint
 * passes the environment id from the URL, plus the client id or request body where present, to one
 * shared ChildRestCRUD and returns its result, letting any KnownException propagate. That helper
 * is built and configured in the Seam @Create hook, so it must have run, or the setter must have
 * been called, before any request is served.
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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("cloudClientRestCRUD")
@Path("cloud-environments/{cloudEnvId}/clients")
@EntityName(value = "Cloud Client", parentName = "Cloud Environment ",
            entityIdParamName = "clientId", parentEntityIdParamName = "cloudEnvId")
public class CloudClientRestCRUD {

    public static final String PARENT_ID_PARAM_NAME = "cloudEnvId";
    public static final String ENTITY_ID_PARAM_NAME = "clientId";

    /**
     * Stays null until create() or the setter assigns it, and every endpoint dereferences it
     * without a check.
     */
    private ChildRestCRUD<CloudClientCRUDItem, CloudClientRestItem, Long> childRestCRUD;

    /**
     * Package-private so same-package tests can inject a prepared helper; a later create() call
     * would replace it.
     */
    void setChildRestCRUD(ChildRestCRUD<CloudClientCRUDItem, CloudClientRestItem, Long> restCRUD) {
        childRestCRUD = restCRUD;
    }

    @Create
    public void create() {
        // A new helper is built on each create() call, so state from an injected or earlier
        // instance is discarded.
        childRestCRUD = new ChildRestCRUD<>();
        // The arguments are: the parent entity CLOUD_ENV, the child entity CLOUD_CLIENT, the
        // parent id path "cloudEnv.id", the converter, a factory whose behaviours are auditable
        // and tagged CLOUDCLIENT_MODIFY, a supplier of empty CRUD items, and getCloudEnvId to read
        // a CRUD item's parent id.
        childRestCRUD.init(Entity.CLOUD_ENV, Entity.CLOUD_CLIENT, "cloudEnv.id", CloudClientRestItem.class,
                new CloudClientRestItemConverter(),
                new AuditableBehaviorFactory<>(
                        CloudClientCRUDHandler.class,
                        Action.CLOUDCLIENT_MODIFY),
                CloudClientCRUDItem::new, CloudClientCRUDItem::getCloudEnvId);
    }

    @GET
    @Path("/")
    public QueryResultItem<CloudClientRestItem> select(@PathParam(PARENT_ID_PARAM_NAME) long parentId,
                                                     @Context UriInfo uri)
            throws KnownException {
        // The whole UriInfo is passed on so the helper can read query parameters from the request
        // URI.
        return childRestCRUD.select(parentId, uri);
    }

    @POST
    @Path("/")
    public CloudClientRestItem create(@PathParam(PARENT_ID_PARAM_NAME) long parentId, CloudClientRestItem item)
            throws KnownException {
        // The parent id comes from the path rather than the body; the body's cloudEnvId is
        // documented as required on creation.
        return childRestCRUD.create(parentId, item);
    }

    @GET
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public CloudClientRestItem read(@PathParam(PARENT_ID_PARAM_NAME) long parentId,
                                     @PathParam(ENTITY_ID_PARAM_NAME) long id) throws KnownException {
        return childRestCRUD.read(parentId, id);
    }

    @PUT
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public CloudClientRestItem update(@PathParam(PARENT_ID_PARAM_NAME) long parentId,
                                      @PathParam(ENTITY_ID_PARAM_NAME) long id,
                                      CloudClientRestItem item)
            throws KnownException {
        // PUT sends a full item, while the patch endpoint below sends only a PatchRestItem.
        return childRestCRUD.update(parentId, id, item);
    }

    @PATCH
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public CloudClientRestItem patch(@PathParam(PARENT_ID_PARAM_NAME) long parentId,
                                     @PathParam(ENTITY_ID_PARAM_NAME) long id,
                                     PatchRestItem item)
            throws KnownException {
        // PATCH is the project's own HTTP method annotation, since JAX-RS here offers no built-in
        // one.
        return childRestCRUD.patch(parentId, id, item);
    }

    @DELETE
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public void delete(@PathParam(PARENT_ID_PARAM_NAME) long parentId,
                       @PathParam(ENTITY_ID_PARAM_NAME) long id) throws KnownException {
        // A void resource method makes JAX-RS answer with 204 and no body.
        childRestCRUD.delete(parentId, id);
    }

    @PUT
    @Path("/batch")
    public BatchResult<CloudClientRestItem> batch(@PathParam(PARENT_ID_PARAM_NAME) long parentId,
                                                  BatchItems<CloudClientRestItem> batchItems)
            throws KnownException {
        // JAX-RS prefers the literal segment "batch" over the {clientId} template, so PUT
        // .../batch reaches this method and not update.
        return childRestCRUD.batch(parentId, batchItems);
    }

}
