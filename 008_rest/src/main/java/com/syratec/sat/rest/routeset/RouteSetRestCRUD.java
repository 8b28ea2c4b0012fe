/*
 * Exposes route sets as a JSON REST resource nested under a domain, so every URL carries the
 * parent id, as in domains/7/route-sets/3. Each endpoint passes the domainId path value, plus the
 * route set id or request body where present, to one ChildRestCRUD delegate and returns its
 * result. Seam calls init() when the component is built to configure that delegate, and it must
 * run before any request.
 */
package com.syratec.sat.rest.routeset;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.domain.routeset.RouteSetCRUDHandler;
import com.syratec.sat.domain.routeset.RouteSetCRUDItem;
import com.syratec.sat.rest.ChildRestCRUD;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.TransactionalBehaviorFactory;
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

@Produces("application/json")
@Consumes("application/json")
@Name("routeSetRestCRUD")
@Path(RouteSetRestCRUD.PATH)
@EntityName(
    value = RouteSetRestCRUD.ENTITY_NAME,
    parentName = "Domain",
    entityIdParamName = RouteSetRestCRUD.ENTITY_ID_PARAM_NAME,
    parentEntityIdParamName = RouteSetRestCRUD.PARENT_ID_PARAM_NAME
)
public class RouteSetRestCRUD {

    public static final String PARENT_ID_PARAM_NAME = "domainId";
    public static final String ENTITY_ID_PARAM_NAME = "routeSetId";
    /**
     * Expands to domains/{domainId}/route-sets; the braces make domainId a path template variable
     * filled from each request URL.
     */
    public static final String PATH = "domains/{" + PARENT_ID_PARAM_NAME + "}/route-sets";
    public static final String ENTITY_NAME = "Route Set";

    /**
     * Shared by all endpoints; it stays null until init() or setChildRestCRUD assigns it.
     */
    private ChildRestCRUD<RouteSetCRUDItem, RouteSetRestItem, Long> childRestCRUD;

    /**
     * Package-private hook that replaces the delegate configured in init().
     */
    void setChildRestCRUD(ChildRestCRUD<RouteSetCRUDItem, RouteSetRestItem, Long> childRestCRUD) {
        this.childRestCRUD = childRestCRUD;
    }

    @Create
    public void init() {
        childRestCRUD = new ChildRestCRUD<>();
        // The arguments give the parent entity DOMAIN, the child entity DOMAIN_ROUTE_SET and the
        // parent id property path domain.id. They also give a transactional handler factory,
        // which, unlike the auditable one, takes no Action, a constructor for fresh CRUD items,
        // and RouteSetCRUDItem::getDomainId to read the parent id back from an item.
        childRestCRUD.init(
            Entity.DOMAIN,
            Entity.DOMAIN_ROUTE_SET,
            "domain.id",
            RouteSetRestItem.class,
            new RouteSetRestItemConverter(),
            new TransactionalBehaviorFactory<>(RouteSetCRUDHandler.class),
            RouteSetCRUDItem::new,
            RouteSetCRUDItem::getDomainId
        );
    }

    /**
     * Both the parent id and the UriInfo go to the delegate, which reads any query parameters
     * itself.
     */
    @GET
    @Path("/")
    public QueryResultItem<RouteSetRestItem> select(
        @PathParam(PARENT_ID_PARAM_NAME) String parentId,
        @Context UriInfo uri
    ) throws KnownException {
        return childRestCRUD.select(parentId, uri);
    }

    @POST
    @Path("/")
    public RouteSetRestItem create(
        @PathParam(PARENT_ID_PARAM_NAME) String parentId,
        RouteSetRestItem item
    ) throws KnownException {
        return childRestCRUD.create(parentId, item);
    }

    @GET
    @Path("/{routeSetId}")
    public RouteSetRestItem read(
        @PathParam(PARENT_ID_PARAM_NAME) String parentId,
        @PathParam(ENTITY_ID_PARAM_NAME) String routeSetId
    ) throws KnownException {
        return childRestCRUD.read(parentId, routeSetId);
    }

    @PUT
    @Path("/{routeSetId}")
    public RouteSetRestItem update(
        @PathParam(PARENT_ID_PARAM_NAME) String parentId,
        @PathParam(ENTITY_ID_PARAM_NAME) String routeSetId,
        RouteSetRestItem item
    ) throws KnownException {
        return childRestCRUD.update(parentId, routeSetId, item);
    }

    @PATCH
    @Path("/{routeSetId}")
    public RouteSetRestItem patch(
        @PathParam(PARENT_ID_PARAM_NAME) String parentId,
        @PathParam(ENTITY_ID_PARAM_NAME) String routeSetId,
        PatchRestItem item
    ) throws KnownException {
        return childRestCRUD.patch(parentId, routeSetId, item);
    }

    @DELETE
    @Path("/{routeSetId}")
    public void delete(
        @PathParam(PARENT_ID_PARAM_NAME) String parentId,
        @PathParam(ENTITY_ID_PARAM_NAME) String routeSetId
    ) throws KnownException {
        childRestCRUD.delete(parentId, routeSetId);
    }

    /**
     * The literal batch segment outranks the {routeSetId} template, so PUT
     * domains/7/route-sets/batch lands here, not in update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<RouteSetRestItem> batch(
        @PathParam(PARENT_ID_PARAM_NAME) String parentId,
        BatchItems<RouteSetRestItem> batchItems
    ) throws KnownException {
        return childRestCRUD.batch(parentId, batchItems);
    }
}
