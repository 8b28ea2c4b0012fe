/*
 * Exposes regions as a JSON REST resource under regions with list, create, read, full update,
 * patch, delete and batch endpoints. Each endpoint passes its input unchanged to one RestCRUD
 * instance, which the no-argument create builds and configures on component creation with the
 * region entity, item class, converter, an auditable behavior around RegionCRUDHandler tagged
 * REGION_MODIFY, and a RegionCRUDItem factory. That instance is the only state, so the lifecycle
 * create must run before any request.
 */
package com.syratec.sat.rest.region;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.region.RegionCRUDHandler;
import com.syratec.sat.region.RegionCRUDItem;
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
@Name("regionRestCRUD")
@Path(RegionRestCRUD.PATH)
@EntityName(RegionRestCRUD.ENTITY_NAME)
public class RegionRestCRUD {
    public static final String PATH = "regions";
    public static final String ENTITY_NAME = "Region";
    private RestCRUD<RegionCRUDItem, RegionRestItem, Long> restCRUD;

    /**
     * Package-private hook for supplying a RestCRUD; a later call to the lifecycle create()
     * replaces it with a fresh one.
     */
    void setRestCRUD(RestCRUD<RegionCRUDItem, RegionRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    /**
     * Lifecycle method run by Seam, distinct from the POST create(item) overload below despite the
     * shared name.
     */
    @Create
    public void create() {
        // Built here rather than injected, so each region component holds its own RestCRUD.
        restCRUD = new RestCRUD<>();
        restCRUD.init(
                Entity.REGION,
                RegionRestItem.class,
                new RegionRestItemConverter(),
                new AuditableBehaviorFactory<>(
                        RegionCRUDHandler.class,
                        Action.REGION_MODIFY
                ),
                RegionCRUDItem::new
        );
    }

    @GET
    @Path("/")
    public QueryResultItem<RegionRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public RegionRestItem create(RegionRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public RegionRestItem read(@PathParam("id") String id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public RegionRestItem update(@PathParam("id") String id, RegionRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    /**
     * Takes a PatchRestItem rather than a RegionRestItem, so only the listed changes are sent;
     * RegionRestItem marks id and entityVersion as not patchable.
     */
    @PATCH
    @Path("/{id}")
    public RegionRestItem patch(@PathParam("id") String id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        restCRUD.delete(id);
    }

    @PUT
    @Path("/batch")
    public BatchResult<RegionRestItem> batch(BatchItems<RegionRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
