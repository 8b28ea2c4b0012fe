/*
 * Serves postal code records as a JSON REST resource under the zipcodes path, offering list,
 * create, read, update, patch, delete and batch endpoints. Each endpoint forwards to one RestCRUD
 * delegate and returns its result unchanged. The delegate is built when Seam creates the component
 * and must exist before any request, because the endpoints use it without a null check.
 */
package com.syratec.sat.rest.zipcode;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.SimpleRestFieldConverter;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.zipcode.ZipCodeCRUDHandler;
import com.syratec.sat.zipcode.ZipCodeCRUDItem;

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
 * Postal Codes.
 */
@Produces("application/json")
@Consumes("application/json")

@Name("zipCodeRestCRUD")
@Path(ZipCodeRestCRUD.PATH)
@EntityName(ZipCodeRestCRUD.ENTITY_NAME)
public class ZipCodeRestCRUD {
    public static final String PATH = "zipcodes";
    public static final String ENTITY_NAME = "Zip Code";

    /**
     * The key type is String, the same type as the id path parameter the endpoints receive.
     */
    private RestCRUD<ZipCodeCRUDItem, ZipCodeRestItem, String> restCRUD;

    /**
     * Package-private hook for code in this package to put in its own delegate; a later create()
     * call would overwrite it.
     */
    void setRestCRUD(RestCRUD<ZipCodeCRUDItem, ZipCodeRestItem, String> restCRUD) {
        this.restCRUD = restCRUD;
    }

    /**
     * Seam lifecycle hook, distinct from the POST create(item) overload despite sharing the name.
     */
    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        // Configures the delegate with the zip code entity, the item class, a converter, an audit
        // behavior naming the handler class and the zip code modify action, and the CRUD item
        // constructor.
        restCRUD.init(Entity.ZIP_CODE, ZipCodeRestItem.class,
                new ZipCodeRestItemConverter(),
                new AuditableBehaviorFactory(ZipCodeCRUDHandler.class, Action.ZIPCODE_MODIFY),
                ZipCodeCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<ZipCodeRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public ZipCodeRestItem create(ZipCodeRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public ZipCodeRestItem read (@PathParam("id") String id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public ZipCodeRestItem update(@PathParam("id") String id, ZipCodeRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public ZipCodeRestItem patch(@PathParam("id") String id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * Because a literal path outranks the id template, a PUT to batch is treated as a batch call,
     * not as an update of an item whose id is batch.
     */
    @PUT
    @Path("/batch")
    public BatchResult<ZipCodeRestItem> batch(BatchItems<ZipCodeRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
