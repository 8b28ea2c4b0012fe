/*
 * JSON REST resource under the stations path that passes every request unchanged to one RestCRUD
 * helper. Seam calls the no-argument create method once after it builds the component. That call
 * sets up the helper with the station entity kind, the REST item class, its converter, an auditing
 * behavior tied to the station CRUD handler and the station-modify action, and a factory for new
 * CRUD items. An endpoint called before that runs fails on a null helper.
 */
package com.syratec.sat.rest.station;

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
import com.syratec.sat.station.StationCRUDHandler;
import com.syratec.sat.station.StationCRUDItem;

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
@Name("stationRestCRUD")
@Path("stations")
@EntityName("Station")
public class StationRestCRUD {


    private RestCRUD<StationCRUDItem, StationRestItem, Long> restCRUD;

    /**
     * Replaces the helper as a whole, bypassing the setup done in create.
     */
    void setRestCRUD(RestCRUD<StationCRUDItem,StationRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    /**
     * Not the POST handler: this overload takes no arguments and is the Seam lifecycle hook.
     */
    @Create
    public void create() {
        restCRUD = new RestCRUD<>();

        restCRUD.init(Entity.STATION,
                StationRestItem.class,
                new StationRestItemConverter(),
                new AuditableBehaviorFactory(StationCRUDHandler.class, Action.STATION_MODIFY),
                StationCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<StationRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }


    @POST
    @Path("/")
    public StationRestItem create(final StationRestItem item) throws KnownException {
        return restCRUD.create(item);
    }


    /**
     * The id is a primitive long, so a non-numeric path segment fails parameter conversion and
     * JAX-RS answers 404 before this method runs.
     */
    @GET
    @Path("/{id}")
    public StationRestItem read(@PathParam("id") final long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public StationRestItem update(@PathParam("id") final long id, final StationRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public StationRestItem patch(@PathParam("id") final long id, final PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") final long id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * PUT /batch matches this literal path rather than /{id}, because JAX-RS prefers the template
     * with more literal characters.
     */
    @PUT
    @Path("/batch")
    public BatchResult<StationRestItem> batch(final BatchItems<StationRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
