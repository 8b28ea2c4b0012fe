/*
 * Exposes cloud environment records as a JSON REST resource under "cloud-environments", where each
 * of the seven endpoints forwards its request to one shared RestCRUD delegate. Seam calls create
 * once when it builds the component, and that call constructs the delegate. Every handler
 * dereferences restCRUD, so create (or setRestCRUD) must run before any request. The delegate
 * combines the entity type, the REST item class, a reflection-based converter, an auditable
 * behavior factory and a supplier of blank CRUD items.
 */
package com.syratec.sat.rest.cloudenv;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.cloudenv.CloudEnvGeneralCRUDHandler;
import com.syratec.sat.cloudenv.CloudEnvGeneralCRUDItem;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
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
@Name("cloudEnvRestCRUD")
@Path("cloud-environments")
@EntityName("Cloud Environment")
public class CloudEnvRestCRUD {

    /**
     * Shared by every endpoint; null until create or setRestCRUD assigns it.
     */
    private RestCRUD<CloudEnvGeneralCRUDItem, CloudEnvRestItem, Long> restCRUD;

    /**
     * Package-private so same-package code can inject a prepared delegate without running create.
     */
    void setRestCRUD(final RestCRUD<CloudEnvGeneralCRUDItem, CloudEnvRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    /**
     * Runs as the Seam creation hook and always builds a new delegate, replacing any one injected
     * earlier through setRestCRUD.
     */
    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        // The behavior factory pairs CloudEnvGeneralCRUDHandler with Action.CLOUDENV_MODIFY.
        // CloudEnvGeneralCRUDItem::new gives the delegate a way to make empty CRUD items to fill
        // from REST input.
        restCRUD.init(
            Entity.CLOUD_ENV,
            CloudEnvRestItem.class,
            new CloudEnvRestItemConverter(),
            new AuditableBehaviorFactory(CloudEnvGeneralCRUDHandler.class, Action.CLOUDENV_MODIFY),
            CloudEnvGeneralCRUDItem::new
        );
    }

    @GET
    @Path("/")
    public QueryResultItem<CloudEnvRestItem> select(@Context final UriInfo uri) throws KnownException {
        // The whole UriInfo is passed on, so the delegate reads any filter or paging query
        // parameters itself.
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public CloudEnvRestItem create(final CloudEnvRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public CloudEnvRestItem read(@PathParam("id") final long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public CloudEnvRestItem update(@PathParam("id") final long id, final CloudEnvRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public CloudEnvRestItem patch(@PathParam("id") final long id, final PatchRestItem item) throws KnownException {
        // Takes a PatchRestItem rather than a CloudEnvRestItem, so only the fields the patch names
        // are changed.
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") final long id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * JAX-RS matching ranks the literal "/batch" above the "/{id}" template, so PUT batch is never
     * parsed as an id.
     */
    @PUT
    @Path("/batch")
    public BatchResult<CloudEnvRestItem> batch(final BatchItems<CloudEnvRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
