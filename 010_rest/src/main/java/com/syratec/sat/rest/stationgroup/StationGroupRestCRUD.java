/*
 * Exposes station groups as a JSON REST resource under station-groups, with list, create, read,
 * replace, patch, delete and batch endpoints. Every endpoint forwards straight to one RestCRUD
 * delegate. Seam's @Create callback builds that delegate and gives it the entity type, the REST
 * item class, the item converter, an audited behaviour factory tied to the STATIONGROUP_MODIFY
 * action, and a constructor for new CRUD items. The delegate must therefore be set before any
 * request is served.
 */
package com.syratec.sat.rest.stationgroup;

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
import com.syratec.sat.stationgroup.StationGroupCRUDHandler;
import com.syratec.sat.stationgroup.StationGroupCRUDItem;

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
@Name("stationGroupRestCRUD")
@Path("station-groups")
@EntityName("Station Group")
public class StationGroupRestCRUD {

    /**
     * Null until create() or setRestCRUD runs, and every endpoint method dereferences it.
     */
    private RestCRUD<StationGroupCRUDItem, StationGroupRestItem, Long> restCRUD;
    
    /**
     * Seam lifecycle hook, separate from the POST create(item) overload below even though they
     * share a name.
     */
    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        restCRUD.init(Entity.STATION_GROUP, StationGroupRestItem.class, new StationGroupRestItemConverter(),
            new AuditableBehaviorFactory<>(StationGroupCRUDHandler.class, Action.STATIONGROUP_MODIFY),
            StationGroupCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<StationGroupRestItem> select(@Context UriInfo uri) throws KnownException {
        // The whole request URI is passed so the delegate can read its query parameters.
        return restCRUD.select(uri);
    }
    
    @POST
    @Path("/")
    public StationGroupRestItem create(StationGroupRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public StationGroupRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }    

    @PUT
    @Path("/{id}")
    public StationGroupRestItem update(@PathParam("id") long id, StationGroupRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }
    
    @PATCH
    @Path("/{id}")
    public StationGroupRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        // Unlike update, the body is a PatchRestItem rather than a full StationGroupRestItem.
        return restCRUD.patch(id, item);
    }
    
    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }
    
    @PUT
    @Path("/batch")
    public BatchResult<StationGroupRestItem> batch(BatchItems<StationGroupRestItem> batchItems) throws KnownException {
       // The literal batch path is declared only for PUT and takes a whole BatchItems collection
       // in one call.
       return restCRUD.batch(batchItems);
    }

    /**
     * Package-private, so only code in this package can replace the delegate that create() builds.
     */
    void setRestCRUD(RestCRUD<StationGroupCRUDItem, StationGroupRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }
}
