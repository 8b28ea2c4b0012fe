/*
 * Serves web service limit records as a JSON REST resource under the ws-limits path. Each endpoint
 * hands its request to one shared RestCRUD delegate and returns what it gives back, so conversion,
 * auditing and persistence all happen there. The delegate must be set, by create() or setRestCRUD,
 * before any request arrives, since no endpoint checks it for null.
 */
package com.syratec.sat.rest.wslimits;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.wslimits.WsLimitCRUDHandler;
import com.syratec.sat.wslimits.WsLimitCRUDItem;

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

/**
 * Web service limits
 */
@Produces("application/json")
@Consumes("application/json")
@Name("wsLimitRestCRUD")
@Path(WsLimitRestCRUD.PATH)
@EntityName(WsLimitRestCRUD.ENTITY_NAME)
public class WsLimitRestCRUD {
    public static final String PATH = "ws-limits";
    public static final String ENTITY_NAME = "Web Service Limit";

    /**
     * The delegate's key type is Long, yet the endpoints pass it the id as the raw path string.
     */
    private RestCRUD<WsLimitCRUDItem, WsLimitRestItem, Long> restCRUD;

    /**
     * Package-private, so code in this package can supply its own delegate instead of the one
     * create() builds.
     */
    void setRestCRUD(RestCRUD<WsLimitCRUDItem, WsLimitRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    /**
     * Seam runs this when it creates the component, and it replaces any delegate set earlier; it
     * is separate from the POST create(item) overload below.
     */
    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        // Binds the delegate to the entity, the item class, a converter, an audit behavior tied to
        // the handler class and the modify action, and the constructor used to make CRUD items.
        restCRUD.init((IEntity) Entity.WEB_SERVICE_LIMIT, WsLimitRestItem.class,
                new WsLimitRestItemConverter(), new AuditableBehaviorFactory(WsLimitCRUDHandler.class,
                        Action.DOMAINWSLIMIT_MODIFY),
                WsLimitCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<WsLimitRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public WsLimitRestItem create(WsLimitRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public WsLimitRestItem read (@PathParam("id") String id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public WsLimitRestItem update(@PathParam("id") String id, WsLimitRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public WsLimitRestItem patch(@PathParam("id") String id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * JAX-RS matches the literal batch path ahead of the id template, so PUT to batch runs a batch
     * and never reaches update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<WsLimitRestItem> batch(BatchItems<WsLimitRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
