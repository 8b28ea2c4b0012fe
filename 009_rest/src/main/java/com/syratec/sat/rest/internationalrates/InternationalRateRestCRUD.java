/*
 * Exposes International Rate records as a JSON REST resource under /international-rates, with
 * list, create, read, replace, patch, delete and batch endpoints. Each endpoint hands its
 * arguments straight to one shared RestCRUD delegate and returns what it gives back. The delegate
 * is configured once in the Seam create() hook with the entity kind, the REST item class, the
 * converter, an auditing behaviour factory and a CRUD item constructor, so that hook must run
 * before any request is served.
 */
package com.syratec.sat.rest.internationalrates;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.internationalrates.InternationalRateCRUDHandler;
import com.syratec.sat.internationalrates.InternationalRateCRUDItem;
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
@Name("internationalRateRestCRUD")
@Path(InternationalRateRestCRUD.PATH)
@EntityName(InternationalRateRestCRUD.ENTITY_NAME)
public class InternationalRateRestCRUD {

    public static final String PATH = "/international-rates";
    public static final String ENTITY_NAME = "International Rate";

    /**
     * Created eagerly but usable only after create() has called init on it.
     */
    private RestCRUD<InternationalRateCRUDItem, InternationalRateRestItem, Long> restCRUD = new RestCRUD<>();

    /**
     * Package-private so code in this package can swap in another delegate; a replacement set
     * after create() has run is not initialized by this class.
     */
    void setRestCRUD(RestCRUD<InternationalRateCRUDItem, InternationalRateRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    /**
     * Seam calls this lifecycle hook after building the component. It is unrelated to the POST
     * create(item) overload below.
     */
    @Create
    public void create() {
        // The factory ties changes to the INTLBILLRATE_MODIFY action for auditing, and the method
        // reference supplies fresh CRUD items on demand.
        restCRUD.init(Entity.INTERNATIONAL_RATE,
                InternationalRateRestItem.class,
                new InternationalRateRestItemConverter(),
                new AuditableBehaviorFactory(InternationalRateCRUDHandler.class, Action.INTLBILLRATE_MODIFY),
                InternationalRateCRUDItem::new);
    }

    /**
     * The query options come from the request URI, so they travel unparsed to the delegate.
     */
    @GET
    @Path("/")
    public QueryResultItem<InternationalRateRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public InternationalRateRestItem create(InternationalRateRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public InternationalRateRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public InternationalRateRestItem update(@PathParam("id") long id, InternationalRateRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public InternationalRateRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * Under JAX-RS matching the literal /batch path outranks the /{id} template, so PUT
     * /international-rates/batch reaches here and not update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<InternationalRateRestItem> batch(BatchItems<InternationalRateRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
