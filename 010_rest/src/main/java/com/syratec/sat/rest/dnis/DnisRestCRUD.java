/*
 * Serves phone-number records as a JSON REST resource at /phone-numbers, where each handler only
 * forwards its arguments to one generic RestCRUD delegate and returns its result. The delegate is
 * built in create(), which Seam runs when this component is created, or it is supplied through
 * setRestCRUD. Until one of those runs, restCRUD is null and every endpoint would fail. Routes
 * cover the collection (GET query, POST create), single items by numeric id (GET, PUT, PATCH,
 * DELETE) and a PUT batch.
 */
package com.syratec.sat.rest.dnis;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.dnis.DNISCRUDItem;
import com.syratec.sat.dnis.DNISGeneralCRUDHandler;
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
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Produces("application/json")
@Consumes("application/json")
@Name("dnisRestCRUD")
@Path("/phone-numbers")
@EntityName("Phone Number")
public class DnisRestCRUD {

    private RestCRUD<DNISCRUDItem, DnisRestItem, Long> restCRUD;

    /**
     * Package-private, so code in this package can replace the delegate that create() would
     * otherwise build.
     */
    void setRestCRUD(RestCRUD<DNISCRUDItem, DnisRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        this.restCRUD = new RestCRUD<>();
        // Wires the DNIS entity type, the REST item class, the converter, an audit factory tied to
        // DNIS_MODIFY, and a constructor reference the delegate can use to obtain blank
        // DNISCRUDItem instances.
        this.restCRUD.init(Entity.DNIS,
                DnisRestItem.class,
                new DnisRestItemConverter(),
                new AuditableBehaviorFactory(DNISGeneralCRUDHandler.class, Action.DNIS_MODIFY),
                DNISCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<DnisRestItem> select(@Context UriInfo uri) throws KnownException {
        // Passes the whole UriInfo so the delegate reads the query parameters itself.
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public DnisRestItem create(DnisRestItem item) throws KnownException {
        return this.restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public DnisRestItem read(@PathParam("id") long id) throws KnownException {
        return this.restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public DnisRestItem update(@PathParam("id") long id, DnisRestItem item) throws KnownException {
        return this.restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public DnisRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        // The body is a PatchRestItem rather than a DnisRestItem, so a partial change is described
        // separately from the full item shape used by update.
        return this.restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        this.restCRUD.delete(id);
    }

    /**
     * JAX-RS matching prefers the literal "/batch" over the "/{id}" template, so this PUT does not
     * collide with update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<DnisRestItem> batch(BatchItems<DnisRestItem> batchItems) throws KnownException {
        return this.restCRUD.batch(batchItems);
    }
}
