/*
 * Publishes logging providers as a read-only JSON resource under logging-providers, with a list
 * endpoint, a read by long id, and batches limited to read actions, each forwarded to one
 * RestCRUD. Unlike the other resources here, the RestCRUD object is created at field
 * initialisation and only configured in the Seam create callback. A replacement passed to
 * setRestCRUD before that callback is therefore the one that gets initialised.
 */
package com.syratec.sat.rest.logging.provider;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.logging.provider.LoggingProviderCRUDHandler;
import com.syratec.sat.logging.provider.LoggingProviderCRUDItem;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.SimpleBehaviorFactory;
import com.syratec.sat.rest.batch.BatchAction;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.query.QueryResultItem;

import java.util.EnumSet;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("loggingProviderRestCRUD")
@Path("/logging-providers")
@Produces( MediaType.APPLICATION_JSON )
@Consumes( MediaType.APPLICATION_JSON )
@EntityName("Logging Provider")
public class LoggingProviderRestCRUD {

    private RestCRUD<LoggingProviderCRUDItem, LoggingProviderRestItem, Long> restCRUD = new RestCRUD<>();

    /**
     * create = true asks Seam to instantiate the handler component if none exists yet, since
     * create() needs it for the behaviour factory.
     */
    @In(create = true)
    private LoggingProviderCRUDHandler loggingProviderCRUDHandler;

    void setRestCRUD(RestCRUD<LoggingProviderCRUDItem, LoggingProviderRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        restCRUD.init(
        		Entity.LOGGING_PROVIDER,
                LoggingProviderRestItem.class,
                new LoggingProviderRestItemConverter(),
                SimpleBehaviorFactory.create((CRUDHandler) loggingProviderCRUDHandler),
                LoggingProviderCRUDItem::new);
        // Restricts batches to read actions, and this class exposes no create, update, patch or
        // delete endpoint.
        restCRUD.setAllowedActions(EnumSet.of(BatchAction.READ));
    }

    @GET
    @Path("/")
    public QueryResultItem<LoggingProviderRestItem> select(@Context UriInfo uri) throws KnownException {
        // Passes the whole request URI to RestCRUD, unlike LocaleRestCRUD, which pages an
        // in-memory list itself.
        return restCRUD.select(uri);
    }

    @GET
    @Path("/{id}")
    public LoggingProviderRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/batch")
    public BatchResult<LoggingProviderRestItem> batch(BatchItems<LoggingProviderRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
