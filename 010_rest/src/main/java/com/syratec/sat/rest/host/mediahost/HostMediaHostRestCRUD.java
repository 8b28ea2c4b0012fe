/*
 * Serves the host–media-host rank relation as JSON under host-media-hosts, passing each HTTP call
 * straight to one RestCRUD instance. That instance is built in create() when Seam creates the
 * component, or supplied by tests through setRestCRUD. Every endpoint needs one of these to have
 * run first, since none checks the field. The RestCRUD is given the entity type, the REST item
 * class, the converter, a transactional factory for the rank handler and a constructor for empty
 * CRUD items.
 */
package com.syratec.sat.rest.host.mediahost;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.mediahost.HostMediaHostRankCRUDHandler;
import com.syratec.sat.mediahost.HostMediaHostRankCRUDItem;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.TransactionalBehaviorFactory;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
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
import org.jboss.seam.annotations.Name;

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("hostMediaHostRestCRUD")
@Path("host-media-hosts")
@EntityName("Host - Media Host Relation")
public class HostMediaHostRestCRUD {

    /**
     * Shared by all endpoints and holds the whole CRUD behaviour, so this class only maps HTTP
     * verbs and paths onto it.
     */
    private RestCRUD<HostMediaHostRankCRUDItem, HostMediaHostRestItem, Long> restCRUD;

    @VisibleForTesting
    void setRestCRUD(RestCRUD<HostMediaHostRankCRUDItem, HostMediaHostRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        restCRUD.init(
            Entity.SERVER_MEDIA_HOST,
            HostMediaHostRestItem.class,
            new HostMediaHostRestItemConverter(),
            new TransactionalBehaviorFactory(HostMediaHostRankCRUDHandler.class),
            HostMediaHostRankCRUDItem::new
        );
    }

    @GET
    @Path("/")
    public QueryResultItem<HostMediaHostRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public HostMediaHostRestItem create(HostMediaHostRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    /**
     * An id that cannot be converted to long is answered by JAX-RS itself, so such a path never
     * reaches restCRUD.
     */
    @GET
    @Path("/{id}")
    public HostMediaHostRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public HostMediaHostRestItem update(@PathParam("id") long id, HostMediaHostRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public HostMediaHostRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * JAX-RS prefers the literal /batch over the /{id} template, so PUT /batch reaches this method
     * rather than update with an id of batch.
     */
    @PUT
    @Path("/batch")
    public BatchResult<HostMediaHostRestItem> batch(BatchItems<HostMediaHostRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
