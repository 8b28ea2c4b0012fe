/*
 * Exposes Location records as a JSON REST resource under "locations", with list, create, read,
 * replace, patch, delete and batch endpoints. Each endpoint passes its arguments unchanged to one
 * shared RestCRUD delegate and returns its result. Seam's create hook builds and configures that
 * delegate, so it must run before any request is served.
 */
package com.syratec.sat.rest.location;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.location.LocationCRUDHandler;
import com.syratec.sat.location.LocationCRUDItem;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.converter.ReflectionConverter;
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

import lombok.AccessLevel;
import lombok.Setter;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("locationRestCRUD")
@Path(LocationRestCRUD.PATH)
@EntityName(LocationRestCRUD.ENTITY_NAME)
@Setter(AccessLevel.PACKAGE)
public class LocationRestCRUD {
    public static final String PATH = "locations";
    public static final String ENTITY_NAME = "Location";

    /**
     * Null until create() runs; the class-level Lombok setter also gives same-package code a way
     * to set it directly.
     */
    private RestCRUD<LocationCRUDItem, LocationRestItem, Long> restCRUD;

    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        // Wires in the LOCATION entity, a reflection converter between the CRUD and REST item
        // types, an auditing behaviour that logs LOCATION_MODIFY, and a factory for blank CRUD
        // items.
        restCRUD.init(Entity.LOCATION,
            LocationRestItem.class,
            new ReflectionConverter(LocationCRUDItem.class, LocationRestItem.class),
            new AuditableBehaviorFactory(LocationCRUDHandler.class, Action.LOCATION_MODIFY),
            LocationCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<LocationRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public LocationRestItem create(LocationRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public LocationRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public LocationRestItem update(@PathParam("id") long id,
        LocationRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public LocationRestItem patch(@PathParam("id") long id,
        PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * JAX-RS prefers the literal "/batch" over the "/{id}" template, so PUT /batch reaches this
     * method, not update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<LocationRestItem> batch(BatchItems<LocationRestItem> batchItems)
        throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
