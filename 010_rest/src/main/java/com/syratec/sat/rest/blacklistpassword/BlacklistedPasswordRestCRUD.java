/*
 * Exposes blacklisted passwords as a JSON REST resource under "blacklisted-passwords" with list,
 * create, read, update, patch, delete and batch endpoints. Each endpoint only forwards to a shared
 * generic RestCRUD delegate. That delegate is built when Seam creates the component, and it ties
 * the entity type, the REST item class, the item converter, an audited handler factory and a CRUD
 * item constructor together. Any endpoint called before create() has run fails, because the
 * delegate is still null.
 */
package com.syratec.sat.rest.blacklistpassword;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.blacklistpassword.BlacklistedPasswordCRUDHandler;
import com.syratec.sat.blacklistpassword.BlacklistedPasswordCRUDItem;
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

@Produces({MediaType.APPLICATION_JSON})
@Consumes({MediaType.APPLICATION_JSON})
@Name("blacklistedPasswordRestCRUD")
@Path(value = "blacklisted-passwords")
@EntityName("Blacklisted Password")
public class BlacklistedPasswordRestCRUD {

    // Set by create() or setRestCRUD; every endpoint reads it and none checks it for null.
    private RestCRUD<BlacklistedPasswordCRUDItem, BlacklistedPasswordRestItem, Long> restCRUD;

    // Package-private, so code in the same package can put in its own delegate; a later create()
    // replaces it.
    void setRestCRUD(RestCRUD<BlacklistedPasswordCRUDItem, BlacklistedPasswordRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    // Seam calls this once after building the component; it has to finish before any endpoint
    // runs.
    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        // Changes go through BlacklistedPasswordCRUDHandler and are audited as
        // BLACKLISTEDPASSWORD_MODIFY; the constructor reference gives the delegate an empty CRUD
        // item for each one.
        restCRUD.init(Entity.BLACKLIST_PASSWORD,
                BlacklistedPasswordRestItem.class,
                new BlacklistedPasswordRestItemConverter(),
                new AuditableBehaviorFactory(
                        BlacklistedPasswordCRUDHandler.class,
                        Action.BLACKLISTEDPASSWORD_MODIFY),
				BlacklistedPasswordCRUDItem::new);
    }

    // The query string of the request URI is passed on whole; the delegate reads any filters and
    // paging from it.
    @GET
    @Path("/")
    public QueryResultItem<BlacklistedPasswordRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public BlacklistedPasswordRestItem create(BlacklistedPasswordRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public BlacklistedPasswordRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public BlacklistedPasswordRestItem update(@PathParam("id") long id, BlacklistedPasswordRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    // Sends only the listed fields; fields marked Patchable(false) on the REST item, such as id
    // and entityVersion, are not patchable.
    @PATCH
    @Path("/{id}")
    public BlacklistedPasswordRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    // JAX-RS prefers the literal "/batch" path over "/{id}", so PUT on batch never reaches update.
    @PUT
    @Path("/batch")
    public BatchResult<BlacklistedPasswordRestItem> batch(BatchItems<BlacklistedPasswordRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
