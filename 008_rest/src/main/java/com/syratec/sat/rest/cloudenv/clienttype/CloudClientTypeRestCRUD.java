/*
 * Exposes a read-only JSON REST resource for cloud client types under
 * "cloud-environments/client-types", offering only a query listing and a single-item lookup, both
 * over GET. Seam calls create after building the component, and create sets up a generic RestCRUD
 * with the entity kind, rest item class, converter, a transactional handler factory and the CRUD
 * item constructor. Both endpoints then hand their raw request data straight to that RestCRUD, so
 * create or setRestCRUD must run before any request.
 */
package com.syratec.sat.rest.cloudenv.clienttype;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.cloudclient.clienttype.CloudClientTypeCRUDHandler;
import com.syratec.sat.cloudclient.clienttype.CloudClientTypeCRUDItem;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.TransactionalBehaviorFactory;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriInfo;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("cloudClientTypeRestCRUD")
@Path(CloudClientTypeRestCRUD.PATH)
@EntityName(CloudClientTypeRestCRUD.ENTITY_NAME)
public class CloudClientTypeRestCRUD {
    private static final Logger LOG = new Logger(CloudClientTypeRestCRUD.class);

    public static final String PATH = "cloud-environments/client-types";
    public static final String ENTITY_NAME = "Cloud Client Type";

    /**
     * Shared by both endpoints and null until create or setRestCRUD assigns it, so a request
     * served before then throws a NullPointerException.
     */
    private RestCRUD<CloudClientTypeCRUDItem, CloudClientTypeRestItem, Long> restCRUD;

    /**
     * Lets tests supply a prepared RestCRUD; a later create call replaces it with a freshly built
     * one.
     */
    @VisibleForTesting
    void setRestCRUD(RestCRUD<CloudClientTypeCRUDItem, CloudClientTypeRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");
        restCRUD = new RestCRUD<>();
        restCRUD.init(Entity.CLOUD_CLIENT_TYPE, CloudClientTypeRestItem.class, new CloudClientTypeRestItemConverter(),
                new TransactionalBehaviorFactory(CloudClientTypeCRUDHandler.class), CloudClientTypeCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<CloudClientTypeRestItem> select(@Context UriInfo uri) throws KnownException {
        // The whole UriInfo is passed on, so any reading of the query string is left to RestCRUD.
        return restCRUD.select(uri);
    }

    @GET
    @Path("/{id}")
    public CloudClientTypeRestItem read(@PathParam("id") String id) throws KnownException {
        // The id arrives as raw path text, and turning it into the Long key is left to RestCRUD.
        return restCRUD.read(id);
    }

}
