/*
 * Exposes country codes as a JSON REST resource under the country-codes path, with endpoints to
 * list, read, create, fully update, patch, delete and batch-update them. Every endpoint passes its
 * arguments straight to one shared RestCRUD delegate and returns its result, so all behaviour
 * lives in that delegate. The delegate is built and configured in create, which must run before
 * any request is served; until then each endpoint fails with a NullPointerException.
 */
package com.syratec.sat.rest.countrycodes;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.countrycodes.CountryCodeCRUDHandler;
import com.syratec.sat.countrycodes.CountryCodeCRUDItem;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.SimpleRestFieldConverter;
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
@Name("countryCodeRestCRUD")
@Path(CountryCodeRestCRUD.PATH)
@EntityName(CountryCodeRestCRUD.ENTITY_NAME)
public class CountryCodeRestCRUD {
    public final static String PATH = "country-codes";
    public final static String ENTITY_NAME = "Country Code";

    /**
     * Typed by the CRUD item, the REST item and the String id taken from the {id} path segment.
     */
    private RestCRUD<CountryCodeCRUDItem, CountryCodeRestItem, String> restCRUD;

    /**
     * Package-private so code in the same package can supply a different delegate; a later call to
     * create replaces it.
     */
    void setRestCRUD(RestCRUD<CountryCodeCRUDItem, CountryCodeRestItem, String> restCRUD) {
        this.restCRUD = restCRUD;
    }

    /**
     * Seam runs this after instantiating the component. The delegate is given the country code
     * entity, the REST item class, the reflection-based converter, an auditable behaviour bound to
     * the country code modify action, and a factory for fresh CRUD items.
     */
    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        restCRUD.init(
                Entity.COUNTRY_CODE,
                CountryCodeRestItem.class,
                new CountryCodeRestItemConverter(),
                new AuditableBehaviorFactory(CountryCodeCRUDHandler.class, Action.COUNTRYCODE_MODIFY),
                CountryCodeCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<CountryCodeRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public CountryCodeRestItem create(CountryCodeRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public CountryCodeRestItem read(@PathParam("id") String id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public CountryCodeRestItem update(@PathParam("id") String id, CountryCodeRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public CountryCodeRestItem patch(@PathParam("id") String id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * JAX-RS ranks a literal segment above the {id} template, so PUT /batch reaches this method
     * rather than update with the id batch.
     */
    @PUT
    @Path("/batch")
    public BatchResult<CountryCodeRestItem> batch(BatchItems<CountryCodeRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
