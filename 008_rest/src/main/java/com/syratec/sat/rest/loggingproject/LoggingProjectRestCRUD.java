/*
 * Exposes logging projects as a full JSON CRUD resource under logging-projects: list, create,
 * read, replace, patch, delete and batch. Each endpoint passes its arguments unchanged to one
 * RestCRUD delegate, created with the field and configured in the Seam @Create method with an
 * audited behavior factory. No allowed-action set is given to the delegate here, so batch requests
 * are not narrowed as they are for the read-only resources.
 */
package com.syratec.sat.rest.loggingproject;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.loggingproject.LoggingProjectCRUDHandler;
import com.syratec.sat.loggingproject.LoggingProjectCRUDItem;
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
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Produces(APPLICATION_JSON)
@Consumes(APPLICATION_JSON)
@Name("loggingProjectRestCRUD")
@Path(LoggingProjectRestCRUD.PATH)
@EntityName(LoggingProjectRestCRUD.ENTITY_NAME)
public class LoggingProjectRestCRUD {

    public static final String PATH = "logging-projects";
    public static final String ENTITY_NAME = "Logging Project";

    /**
     * Built at declaration, so create() only configures it; a delegate set via setRestCRUD before
     * create() gets configured in its place.
     */
    private RestCRUD<LoggingProjectCRUDItem, LoggingProjectRestItem, Long> restCRUD = new RestCRUD<>();

    void setRestCRUD(RestCRUD<LoggingProjectCRUDItem, LoggingProjectRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        // The AuditableBehaviorFactory receives the handler class and the LOGGINGPROJECT_MODIFY
        // action, and LoggingProjectCRUDItem::new supplies the constructor for domain items.
        restCRUD.init(Entity.LOGGING_PROJECT,
                LoggingProjectRestItem.class,
                new LoggingProjectRestItemConverter(),
                new AuditableBehaviorFactory(LoggingProjectCRUDHandler.class, Action.LOGGINGPROJECT_MODIFY),
                LoggingProjectCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<LoggingProjectRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public LoggingProjectRestItem create(LoggingProjectRestItem item) throws KnownException {
        // POST on the collection path, for example POST logging-projects, returns whatever item
        // the delegate gives back for the new entry.
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public LoggingProjectRestItem read(@PathParam("id") String id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public LoggingProjectRestItem update(@PathParam("id") String id, LoggingProjectRestItem item) throws KnownException {
        // Replaces the item named by the id with a full body, while patch below takes a
        // PatchRestItem instead.
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public LoggingProjectRestItem patch(@PathParam("id") String id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        // Returns nothing, so JAX-RS answers a delete that throws no exception with an empty 204
        // response.
        restCRUD.delete(id);
    }

    /**
     * The literal /batch template outranks /{id} in JAX-RS matching, so PUT logging-projects/batch
     * lands here rather than in update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<LoggingProjectRestItem> batch(BatchItems<LoggingProjectRestItem> items) throws KnownException {
        return restCRUD.batch(items);
    }

}
