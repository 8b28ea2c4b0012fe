/*
 * Publishes company property records as a JSON REST resource under the company-properties path,
 * covering query, create, read, replace, patch, delete and batch endpoints. Each endpoint is a
 * one-line pass-through to a single RestCRUD instance that owns conversion, validation and
 * storage. That instance is assembled by the Seam create hook from the company property entity
 * constant, the REST item class, its converter, an auditing behaviour factory built from the CRUD
 * handler class and a modify action, and a constructor for fresh CRUD items.
 */
package com.syratec.sat.rest.companyproperty;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.companyProperty.CompanyPropertyCRUDHandler;
import com.syratec.sat.companyProperty.CompanyPropertyItem;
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
@Name("companyPropertyRestCRUD")
@Path(CompanyPropertyRestCRUD.PATH)
@EntityName(CompanyPropertyRestCRUD.ENTITY_NAME)
public class CompanyPropertyRestCRUD {
    public static final String PATH = "company-properties";
    public static final String ENTITY_NAME = "Company Property";

    /**
     * Null until create() or the package-level setter assigns it; every endpoint below
     * dereferences it directly, so one of the two must run first.
     */
    private RestCRUD<CompanyPropertyItem, CompanyPropertyRestItem, Long> restCRUD;

    /**
     * Package-private so tests in the same package can swap in their own RestCRUD instead of the
     * one create() would build.
     */
    void setRestCRUD(RestCRUD<CompanyPropertyItem, CompanyPropertyRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    /**
     * Seam lifecycle hook, distinct from the POST create overload by its empty parameter list; it
     * replaces any RestCRUD set earlier through the setter.
     */
    @Create
    public void create() {
        this.restCRUD = new RestCRUD<>();
        this.restCRUD.init(
                Entity.COMPANY_PROPERTIES,
                CompanyPropertyRestItem.class,
                new CompanyPropertyRestItemConverter(),
                new AuditableBehaviorFactory(CompanyPropertyCRUDHandler.class, Action.COMPANYPROPERTY_MODIFY),
                CompanyPropertyItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<CompanyPropertyRestItem> select(@Context UriInfo uri) throws KnownException {
        return this.restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public CompanyPropertyRestItem create(CompanyPropertyRestItem restItem) throws KnownException {
        return this.restCRUD.create(restItem);
    }

    @GET
    @Path("/{id}")
    public CompanyPropertyRestItem read(@PathParam("id") String id) throws KnownException {
        return this.restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public CompanyPropertyRestItem update(@PathParam("id") String id, CompanyPropertyRestItem restItem) throws KnownException {
        return this.restCRUD.update(id, restItem);
    }

    @PATCH
    @Path("/{id}")
    public CompanyPropertyRestItem patch(@PathParam("id") String id, PatchRestItem restItem) throws KnownException {
        return this.restCRUD.patch(id, restItem);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        this.restCRUD.delete(id);
    }

    /**
     * Literal path segments outrank the {id} template under JAX-RS matching, so PUT /batch always
     * reaches this method rather than update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<CompanyPropertyRestItem> batch(BatchItems<CompanyPropertyRestItem> batchItem) throws KnownException {
        return this.restCRUD.batch(batchItem);
    }
}
