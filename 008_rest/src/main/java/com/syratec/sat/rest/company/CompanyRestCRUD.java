/*
 * Publishes Company records as a JSON REST resource under the companies path, with endpoints to
 * query, create, read, replace, patch, delete and batch-process items. Each endpoint passes its
 * arguments unchanged to one shared RestCRUD, so conversion, validation and storage are decided
 * there. The Seam create hook builds that RestCRUD, and that hook or the test setter must run
 * before any request is served.
 */
package com.syratec.sat.rest.company;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.company.CompanyCRUDHandler;
import com.syratec.sat.company.CompanyCRUDItem;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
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
@Name("companyRestCRUD")
@Path(CompanyRestCRUD.PATH)
@EntityName(CompanyRestCRUD.ENTITY_NAME)
public class CompanyRestCRUD {
    public static final String PATH = "companies";
    public static final String ENTITY_NAME = "Company";

    /**
     * Stays null until create() or setRestCRUD runs, and no endpoint checks it, so a request
     * served earlier fails with a NullPointerException.
     */
    private RestCRUD<CompanyCRUDItem, CompanyRestItem, Long> restCRUD;

    @VisibleForTesting
    void setRestCRUD(RestCRUD<CompanyCRUDItem, CompanyRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    /**
     * Seam invokes this no-argument create once the component is built; it shares a name with the
     * POST handler below but takes no item, so the two overloads never clash.
     */
    @Create
    public void create() {
        this.restCRUD = new RestCRUD<>();
        this.restCRUD.init(
                Entity.COMPANY,
                CompanyRestItem.class,
                new CompanyRestItemConverter(),
                new AuditableBehaviorFactory(CompanyCRUDHandler.class, Action.COMPANY_MODIFY),
                CompanyCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<CompanyRestItem> select(@Context UriInfo uri) throws KnownException {
        return this.restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public CompanyRestItem create(CompanyRestItem restItem) throws KnownException {
        return this.restCRUD.create(restItem);
    }

    @GET
    @Path("/{id}")
    public CompanyRestItem read(@PathParam("id") String id) throws KnownException {
        return this.restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public CompanyRestItem update(@PathParam("id") String id, CompanyRestItem restItem) throws KnownException {
        return this.restCRUD.update(id, restItem);
    }

    @PATCH
    @Path("/{id}")
    public CompanyRestItem patch(@PathParam("id") String id, PatchRestItem restItem) throws KnownException {
        return this.restCRUD.patch(id, restItem);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        this.restCRUD.delete(id);
    }

    /**
     * PUT /{id} could also match /batch, but JAX-RS matching prefers the template with more
     * literal characters, so batch requests land here and update never receives the id "batch".
     */
    @PUT
    @Path("/batch")
    public BatchResult<CompanyRestItem> batch(BatchItems<CompanyRestItem> batchItem) throws KnownException {
        return this.restCRUD.batch(batchItem);
    }
}
