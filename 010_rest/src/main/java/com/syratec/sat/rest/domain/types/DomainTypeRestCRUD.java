/*
 * Plain REST CRUD endpoints for domain types: list, create, read, update, patch, delete and batch.
 * Each one delegates directly to a RestCRUD that create() builds. Changes go through an
 * AuditableBehaviorFactory tagged with the domain-type modify action. New CRUD items come from
 * DomainTypeCRUDItem::new.
 */
package com.syratec.sat.rest.domain.types;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.domaintype.DomainTypeCRUDHandler;
import com.syratec.sat.domaintype.DomainTypeCRUDItem;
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

@Path("domains/types")
@EntityName("Domain Type")
@Name("domainTypeRestCRUD")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class DomainTypeRestCRUD {

    /**
     * Null until create() runs, so every endpoint depends on it.
     */
    private RestCRUD<DomainTypeCRUDItem, DomainTypeRestItem, Long> restCRUD;

    /**
     * Package-private so tests can substitute an instance; create() assigns a fresh one, so a
     * substitute set before create() is replaced.
     */
    void setRestCRUD(RestCRUD<DomainTypeCRUDItem, DomainTypeRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        restCRUD.init(Entity.DOMAIN_TYPE,
                                     DomainTypeRestItem.class,
                                     new DomainTypeRestItemConverter(),
                                     new AuditableBehaviorFactory(DomainTypeCRUDHandler.class, Action.DOMAINTYPE_MODIFY),
                DomainTypeCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<DomainTypeRestItem> select(@Context UriInfo uri) throws KnownException {
        // Filtering and paging are read from the request's query parameters by RestCRUD.
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public DomainTypeRestItem create(DomainTypeRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public DomainTypeRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public DomainTypeRestItem update(@PathParam("id") long id, DomainTypeRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public DomainTypeRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        // Applies only the fields carried in PatchRestItem, unlike update, which takes a full
        // DomainTypeRestItem.
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    @PUT
    @Path("/batch")
    public BatchResult<DomainTypeRestItem> batch(BatchItems<DomainTypeRestItem> batchItems) throws KnownException {
        // No per-item checks here; whatever validation applies is left to RestCRUD.
        return restCRUD.batch(batchItems);
    }

}
