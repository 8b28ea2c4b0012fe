/*
 * Exposes station groups as a JSON REST resource under station-groups, with list, create, read,
 * replace, patch, delete and batch endpoints. Seam builds the component and calls create(). That
 * method wires one RestCRUD delegate with the station-group entity kind, a string-to-long id
 * converter, the REST/CRUD item converter, an auditing behavior factory and a CRUD item supplier.
 * Each endpoint then hands its path id and body straight to the matching RestCRUD method, so
 * conversion and persistence are handled there rather than here.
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
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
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
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

@Produces({APPLICATION_JSON})
@Consumes({APPLICATION_JSON})
@Name("stationGroupRestCRUD")
@Path( StationGroupRestCRUD.PATH)
@EntityName(StationGroupRestCRUD.ENTITY_NAME)
public class StationGroupRestCRUD {

    public static final String PATH = "station-groups";
    public static final String ENTITY_NAME = "Station Group";

    // Single delegate shared by every endpoint; it is null until create() or setRestCRUD assigns
    // it, so the endpoints rely on one of them having run first.
    private RestCRUD<StationGroupCRUDItem, StationGroupRestItem, Long> restCRUD;

    // Package-private hook that replaces the delegate built in create(); a later call to create()
    // would overwrite it again with a freshly initialised RestCRUD.
    void setRestCRUD(RestCRUD<StationGroupCRUDItem, StationGroupRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    // Seam runs this when it creates the component, so the delegate is initialised before any
    // request reaches the endpoints below.
    @Create
    public void create() {

        this.restCRUD = new RestCRUD<>();
        this.restCRUD.init(
                Entity.STATION_GROUP,
                StationGroupRestItem.class,
                new StringToLongIdConverter(),
                new StationGroupRestItemConverter(),
                new AuditableBehaviorFactory(StationGroupCRUDHandler.class, Action.STATIONGROUP_MODIFY),
                StationGroupCRUDItem::new);
    }

    // Hands the whole UriInfo to RestCRUD, which builds the query result from it.
    @GET
    @Path( "/" )
    public QueryResultItem< StationGroupRestItem > select(@Context UriInfo uri) throws KnownException {

        return restCRUD.select(uri);
    }

    @POST
    @Path( "/" )
    public StationGroupRestItem create(StationGroupRestItem item) throws KnownException {

        return restCRUD.create(item);
    }

    @GET
    @Path( "/{id}" )
    public StationGroupRestItem read(@PathParam("id") String id) throws KnownException {

        return restCRUD.read(id);
    }

    @PUT
    @Path( "/{id}" )
    public StationGroupRestItem update(@PathParam("id") String id, StationGroupRestItem item) throws KnownException {

        return restCRUD.update(id, item);
    }

    @PATCH
    @Path( "/{id}" )
    public StationGroupRestItem patch(@PathParam("id") String id, PatchRestItem item) throws KnownException {

        return restCRUD.patch(id, item);
    }


    @DELETE
    @Path( "/{id}" )
    public void delete(@PathParam("id") String id) throws KnownException {

        restCRUD.delete(id);
    }

    // Under JAX-RS matching rules the literal /batch segment takes precedence over the /{id}
    // template, so PUT /batch reaches this method rather than update.
    @PUT
    @Path( "/batch" )
    public BatchResult<StationGroupRestItem> batch(BatchItems<StationGroupRestItem> batchItems) throws KnownException {

        return restCRUD.batch(batchItems);
    }
}
