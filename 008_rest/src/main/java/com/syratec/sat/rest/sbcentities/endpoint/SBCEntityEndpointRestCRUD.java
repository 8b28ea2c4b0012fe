/*
 * Exposes the endpoints that belong to one SBC entity as a JSON REST resource nested under the
 * parent path sbc-entities/{sbcId}/endpoints. Each HTTP method forwards its path ids and body
 * unchanged to a single ChildRestCRUD delegate. Seam's create callback builds and configures that
 * delegate once, so requests depend on create having run first. The class keeps no other state, so
 * the parent id in the URL is the only parent context a call carries.
 */
package com.syratec.sat.rest.sbcentities.endpoint;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.rest.ChildRestCRUD;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.TransactionalBehaviorFactory;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.sbcentity.endpoint.SBCEntityEndpointCRUDHandler;
import com.syratec.sat.sbcentity.endpoint.SBCEntityEndpointCRUDItem;
import com.google.common.annotations.VisibleForTesting;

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
@Name("sbcEntityEndpointRestCRUD")
@Path(SBCEntityEndpointRestCRUD.PATH)
@EntityName(value = SBCEntityEndpointRestCRUD.ENTITY_NAME, parentName = "SBC Entity", entityIdParamName = SBCEntityEndpointRestCRUD.ENTITY_ID_PARAM_NAME, parentEntityIdParamName = SBCEntityEndpointRestCRUD.PARENT_ID_PARAM_NAME)
public class SBCEntityEndpointRestCRUD {

    public static final String PARENT_ID_PARAM_NAME = "sbcId";

    static final String ENTITY_ID_PARAM_NAME = "endpointId";
    /**
     * Example: a request to sbc-entities/7/endpoints/12 binds sbcId to "7" and endpointId to "12".
     */
    public static final String PATH = "sbc-entities/{" + PARENT_ID_PARAM_NAME + "}/endpoints";
    public static final String ENTITY_NAME = "SBC Entity Endpoint";
    /**
     * Null until create runs; afterwards it carries all behavior for this resource, typed by the
     * CRUD item, the REST item and a Long id.
     */
    private ChildRestCRUD<SBCEntityEndpointCRUDItem, SBCEntityEndpointRestItem, Long> childRestCRUD;

    /**
     * Seam calls this after it instantiates the component, so the delegate exists before any
     * request method uses it.
     */
    @Create
    public void create() {
        childRestCRUD = new ChildRestCRUD<>();
        // Passes the parent and child entity kinds, the "SBCEntity.id" property path, the JSON
        // item class and its converter, a TransactionalBehaviorFactory built from the handler
        // class, a constructor for new CRUD items, and getSbcId so the delegate can read the
        // parent id back from a CRUD item.
        childRestCRUD.init(
                Entity.SBC_ENTITY,
                Entity.SBC_ENTITY_ENDPOINT,
                "SBCEntity.id",
                SBCEntityEndpointRestItem.class,
                new SBCEntityEndpointRestItemConverter(),
                new TransactionalBehaviorFactory<>(SBCEntityEndpointCRUDHandler.class),
                SBCEntityEndpointCRUDItem::new,
                SBCEntityEndpointCRUDItem::getSbcId
        );
    }

    /**
     * Lets tests supply their own delegate; calling it after create replaces the wired instance.
     */
    @VisibleForTesting
    void setChildRestCRUD(ChildRestCRUD<SBCEntityEndpointCRUDItem, SBCEntityEndpointRestItem, Long> childRestCRUD) {
        this.childRestCRUD = childRestCRUD;
    }

    /**
     * Ids arrive as raw path text, and any parsing into the Long id type is left to ChildRestCRUD;
     * UriInfo gives the delegate the request's query parameters.
     */
    @GET
    @Path("/")
    public QueryResultItem<SBCEntityEndpointRestItem> select(@PathParam(PARENT_ID_PARAM_NAME) String sbcId,
                                                             @Context UriInfo uri) throws KnownException {
        return childRestCRUD.select(sbcId, uri);
    }

    /**
     * The body describes the new child, and the parent comes only from the URL.
     */
    @POST
    @Path("/")
    public SBCEntityEndpointRestItem create(@PathParam(PARENT_ID_PARAM_NAME) String sbcId,
                                            SBCEntityEndpointRestItem item) throws KnownException {
        return childRestCRUD.create(sbcId, item);
    }

    @GET
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SBCEntityEndpointRestItem read(@PathParam(PARENT_ID_PARAM_NAME) String sbcId,
                                          @PathParam(ENTITY_ID_PARAM_NAME) String endpointId) throws KnownException {
        return childRestCRUD.read(sbcId, endpointId);
    }

    @PUT
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SBCEntityEndpointRestItem update(@PathParam(PARENT_ID_PARAM_NAME) String sbcId,
                                            @PathParam(ENTITY_ID_PARAM_NAME) String endpointId,
                                            SBCEntityEndpointRestItem item) throws KnownException {
        return childRestCRUD.update(sbcId, endpointId, item);
    }

    /**
     * Takes a PatchRestItem describing changes rather than the full SBCEntityEndpointRestItem that
     * PUT replaces.
     */
    @PATCH
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SBCEntityEndpointRestItem patch(@PathParam(PARENT_ID_PARAM_NAME) String sbcId,
                                           @PathParam(ENTITY_ID_PARAM_NAME) String endpointId,
                                           PatchRestItem item) throws KnownException {
        return childRestCRUD.patch(sbcId, endpointId, item);
    }

    @DELETE
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public void delete(@PathParam(PARENT_ID_PARAM_NAME) String sbcId,
                       @PathParam(ENTITY_ID_PARAM_NAME) String endpointId) throws KnownException {
        childRestCRUD.delete(sbcId, endpointId);
    }

    /**
     * Both this method and update are PUT. JAX-RS prefers the template with more literal
     * characters, so PUT .../endpoints/batch lands here instead of reaching update with endpointId
     * "batch".
     */
    @PUT
    @Path("/batch")
    public BatchResult<SBCEntityEndpointRestItem> batch(@PathParam(PARENT_ID_PARAM_NAME) String sbcId,
                                                        BatchItems<SBCEntityEndpointRestItem> batchItems) throws KnownException {
        return childRestCRUD.batch(sbcId, batchItems);
    }
}
