/*
 * Exposes Verint environments as a JSON REST resource whose endpoints all delegate to a single
 * RestCRUD helper held in one field. Seam's @Create hook builds and initialises that helper, so it
 * must run (or setRestCRUD must be called) before any endpoint is used; otherwise every call
 * dereferences null. The helper is wired with the entity kind, the REST item class, a converter,
 * an audited handler factory and a factory for blank CRUD items, and does all parsing, conversion
 * and persistence.
 */
package com.syratec.sat.rest.verintenv;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.verintenv.VerintEnvGeneralCRUDHandler;
import com.syratec.sat.verintenv.VerintEnvGeneralCRUDItem;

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

@Produces({MediaType.APPLICATION_JSON})
@Consumes({MediaType.APPLICATION_JSON})
@Name("VerintEnvRestCRUD")
@Path(VerintEnvRestCRUD.PATH)
@EntityName(VerintEnvRestCRUD.ENTITY_NAME)
public class VerintEnvRestCRUD {
    // Serves as the resource's URL path; ENTITY_NAME is handed to @EntityName.
    public static final String PATH = "verint-environments";
    public static final String ENTITY_NAME = "Verint Environment";


    // Stays null until create() or setRestCRUD assigns it; each endpoint below uses it without a
    // check.
    private RestCRUD<VerintEnvGeneralCRUDItem, VerintEnvRestItem, Long> restCRUD;
    void setRestCRUD(RestCRUD<VerintEnvGeneralCRUDItem, VerintEnvRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    // This no-argument overload is the Seam lifecycle hook, separate from the POST create(item)
    // endpoint. Modifications go through VerintEnvGeneralCRUDHandler and are audited under
    // VERINTENV_MODIFY.
    @Create
    public void create() {
        this.restCRUD = new RestCRUD<>();
        restCRUD.init(
                Entity.VERINT_ENV,
                VerintEnvRestItem.class,
                new VerintEnvRestItemConverter(),
                new AuditableBehaviorFactory(
                        VerintEnvGeneralCRUDHandler.class,
                        Action.VERINTENV_MODIFY),
                VerintEnvGeneralCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<VerintEnvRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public VerintEnvRestItem create(VerintEnvRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    // The id stays a raw path string here; RestCRUD converts and validates it.
    @GET
    @Path("/{id}")
    public VerintEnvRestItem read(@PathParam("id") String id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public VerintEnvRestItem update(@PathParam("id") String id, VerintEnvRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public VerintEnvRestItem patch(@PathParam("id") String id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        restCRUD.delete(id);
    }

    // PUT /batch also fits the "/{id}" template, but JAX-RS prefers the template with more literal
    // characters, so batch requests reach this method rather than update.
    @PUT
    @Path("/batch")
    public BatchResult<VerintEnvRestItem> batch(BatchItems<VerintEnvRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }

}
