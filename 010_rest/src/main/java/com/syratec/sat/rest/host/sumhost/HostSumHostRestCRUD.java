/*
 * Serves the "host-sum-hosts" REST resource, where each entry ranks a host against a sum host, as
 * JSON. It offers list, create, read, full update, patch, delete and batch. Every endpoint hands
 * its work to one shared RestCRUD that the Seam @Create hook builds and initialises. The restCRUD
 * field starts as null, so create() must run before any request is handled. Tests can inject their
 * own instance through the setter instead.
 */
package com.syratec.sat.rest.host.sumhost;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.TransactionalBehaviorFactory;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.sumhost.HostSumHostRankCRUDHandler;
import com.syratec.sat.sumhost.HostSumHostRankCRUDItem;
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
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Produces("application/json")
@Consumes("application/json")
@Name("hostSumHostRestCRUD")
@Path("host-sum-hosts")
@EntityName("Host - Sum Host Relation")
public class HostSumHostRestCRUD {

    /**
     * Null until create() or the setter assigns it; every endpoint dereferences it.
     */
    private RestCRUD<HostSumHostRankCRUDItem, HostSumHostRestItem, Long> restCRUD;

    /**
     * Replaces the delegate, but a later create() call overwrites it with a freshly built
     * instance.
     */
    @VisibleForTesting
    void setRestCRUD(RestCRUD<HostSumHostRankCRUDItem, HostSumHostRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        // Builds a new delegate on every call rather than reusing one, so create() discards any
        // instance set before it.
        restCRUD = new RestCRUD<>();
        // Wires the delegate to the SERVER_SUM_HOST entity, the converter between CRUD and REST
        // items, a transactional behaviour around HostSumHostRankCRUDHandler, and a factory for
        // empty CRUD items.
        restCRUD.init(Entity.SERVER_SUM_HOST, HostSumHostRestItem.class,
                new HostSumHostRestItemConverter(),
                new TransactionalBehaviorFactory(HostSumHostRankCRUDHandler.class),
                HostSumHostRankCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<HostSumHostRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public HostSumHostRestItem create(HostSumHostRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public HostSumHostRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public HostSumHostRestItem update(@PathParam("id") long id, HostSumHostRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    /**
     * Takes a PatchRestItem rather than a full item, so only the fields the patch names are meant
     * to change.
     */
    @PATCH
    @Path("/{id}")
    public HostSumHostRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * JAX-RS prefers the literal "/batch" template over "/{id}", so PUT /batch reaches this method
     * and is not parsed as an id.
     */
    @PUT
    @Path("/batch")
    public BatchResult<HostSumHostRestItem> batch(BatchItems<HostSumHostRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
