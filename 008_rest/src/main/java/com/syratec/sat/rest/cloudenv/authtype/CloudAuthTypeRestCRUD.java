/*
 * Serves Cloud Authentication Types as a read-only JSON listing under
 * cloud-environments/auth-types. Only select and read endpoints exist, so these records cannot be
 * created, changed or deleted through this resource. Both calls pass straight to a RestCRUD
 * delegate, which create() builds with a transactional behavior factory and no audit action.
 */
package com.syratec.sat.rest.cloudenv.authtype;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.cloudenv.authtype.CloudAuthTypeCRUDHandler;
import com.syratec.sat.cloudenv.authtype.CloudAuthTypeCRUDItem;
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
import javax.ws.rs.core.UriInfo;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

/**
 * Lists available authentication types through REST API.
 */
@Name("cloudAuthTypeRestCRUD")
@Path("cloud-environments/auth-types")
@Produces("application/json")
@Consumes("application/json")
@EntityName("Cloud Authentication Type")
public class CloudAuthTypeRestCRUD {
    private static final Logger LOG = new Logger(CloudAuthTypeRestCRUD.class);

    /**
     * Its literal root path is longer than cloud-environments, so JAX-RS routes
     * cloud-environments/auth-types here rather than treating auth-types as an environment id.
     */
    public static final String PATH = "cloud-environments/auth-types";
    public static final String ENTITY_NAME = "Cloud Authentication Type";

    private RestCRUD<CloudAuthTypeCRUDItem, CloudAuthTypeRestItem, Long> restCRUD;

    /**
     * Lets tests swap in a mock delegate; a later create() call overwrites it.
     */
    @VisibleForTesting
    void setRestCRUD(RestCRUD<CloudAuthTypeCRUDItem, CloudAuthTypeRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        // Logs entry at INFO each time Seam creates this component.
        LOG.entering(Level.INFO, "create");

        restCRUD = new RestCRUD<>();
        restCRUD.init(
                Entity.CLOUD_AUTH_TYPE,
                CloudAuthTypeRestItem.class,
                new CloudAuthTypeRestItemConverter(),
                new TransactionalBehaviorFactory<>(CloudAuthTypeCRUDHandler.class),
                CloudAuthTypeCRUDItem::new);
    }

    /**
     * Any query parameters in the request URI are left to the delegate to interpret.
     */
    @GET
    @Path("/")
    public QueryResultItem<CloudAuthTypeRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @GET
    @Path("/{id}")
    public CloudAuthTypeRestItem read(
            @PathParam("id") String id
    ) throws KnownException {
        return restCRUD.read(id);
    }
}
