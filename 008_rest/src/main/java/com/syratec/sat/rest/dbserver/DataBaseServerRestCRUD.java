/*
 * Serves database servers as a JSON REST resource under db-servers; each endpoint hands its
 * arguments straight to one RestCRUD and returns its answer. Seam calls the no-argument create()
 * after instantiating the component, and that call builds the RestCRUD, so it must precede any
 * request. The POST endpoint is a separate create overload that takes a DataBaseServerRestItem.
 * Writes go through a handler factory that audits under DBSERVER_MODIFY, and the batch actions are
 * not narrowed here.
 */
package com.syratec.sat.rest.dbserver;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.dbserver.DataBaseServerCRUDHandler;
import com.syratec.sat.dbserver.DataBaseServerItem;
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

import lombok.AccessLevel;
import lombok.Setter;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("dataBaseServerRestCRUD")
@Path(DataBaseServerRestCRUD.PATH)
@EntityName(DataBaseServerRestCRUD.ENTITY_NAME)
public class DataBaseServerRestCRUD {

    public static final String PATH = "db-servers";
    public static final String ENTITY_NAME = "DB Server";

    /**
     * Lombok makes this setter package-private; anything set before create() runs is overwritten
     * when Seam calls it.
     */
    @Setter(value = AccessLevel.PACKAGE)
    private RestCRUD<DataBaseServerItem, DataBaseServerRestItem, Long> restCRUD;

    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        // The last argument supplies fresh DataBaseServerItem instances; the converter maps
        // between them and DataBaseServerRestItem.
        restCRUD.init(Entity.DB_SERVER, DataBaseServerRestItem.class, new DataBaseServerRestItemConverter(),
                new AuditableBehaviorFactory(DataBaseServerCRUDHandler.class, Action.DBSERVER_MODIFY),
                DataBaseServerItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<DataBaseServerRestItem> select(@Context UriInfo uri) throws KnownException {
        // Query parameters travel inside the UriInfo untouched; RestCRUD does any parsing.
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public DataBaseServerRestItem create(DataBaseServerRestItem item) throws KnownException {
        // Separate from the lifecycle create(): JAX-RS routes POST to the collection root here.
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public DataBaseServerRestItem read(@PathParam("id") String id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public DataBaseServerRestItem update(@PathParam("id") String id, DataBaseServerRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public DataBaseServerRestItem patch(@PathParam("id") String id, PatchRestItem item) throws KnownException {
        // The body is a PatchRestItem, not a full server item, so fields marked @Patchable(false)
        // on the item can be shielded from change.
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * JAX-RS prefers the literal batch segment over {id}, so PUT /batch lands here, not in update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<DataBaseServerRestItem> batch(BatchItems<DataBaseServerRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
