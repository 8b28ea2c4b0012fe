/*
 * Serves endpoints nested under one SBC entity at /sbc-entities/{sbcId}/endpoints as JSON. Each
 * request method reads the parent id from the path and passes it, with any endpoint id and body,
 * unchanged to one ChildRestCRUD helper. Unlike the parent resource it uses a transactional
 * behavior rather than an auditable one. Either create() or setChildRestCRUD() must set the helper
 * before any request arrives; otherwise every handler fails with a NullPointerException.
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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("sbcEntityEndpointRestCRUD")
@Path("/sbc-entities/{sbcId}/endpoints")
@EntityName(value = "SBC Entity Endpoint", parentName = "SBC Entity",
        entityIdParamName = SBCEntityEndpointRestCRUD.ENTITY_ID_PARAM_NAME,
        parentEntityIdParamName = SBCEntityEndpointRestCRUD.PARENT_ID_PARAM_NAME)
public class SBCEntityEndpointRestCRUD {

    protected static final String ENTITY_ID_PARAM_NAME = "endpointId";
    protected static final String PARENT_ID_PARAM_NAME = "sbcId";

    /**
     * Shared by every handler; the parent id is a method argument, so one helper serves all parent
     * entities.
     */
    private ChildRestCRUD<SBCEntityEndpointCRUDItem, SBCEntityEndpointRestItem, Long> childRestCRUD;

    /**
     * Seam calls this when it builds the component; it is a separate overload from the POST
     * create(sbcId, item) below.
     */
    @Create
    public void create() {
        this.childRestCRUD = new ChildRestCRUD<>();
        // Passes the parent entity type, the child entity type, the string SBCEntity.id, the REST
        // item class, the converter, a transactional behavior built on
        // SBCEntityEndpointCRUDHandler, a constructor reference for new CRUD items, and getSbcId
        // so the helper can read the parent id from a CRUD item.
        this.childRestCRUD.init(Entity.SBC_ENTITY, Entity.SBC_ENTITY_ENDPOINT, "SBCEntity.id", SBCEntityEndpointRestItem.class,
                new SBCEntityEndpointRestItemConverter(), new TransactionalBehaviorFactory<>(SBCEntityEndpointCRUDHandler.class),
                SBCEntityEndpointCRUDItem::new, SBCEntityEndpointCRUDItem::getSbcId);
    }

    /**
     * Lets tests swap in a mocked helper in place of the one create() builds.
     */
    @VisibleForTesting
    void setChildRestCRUD(ChildRestCRUD<SBCEntityEndpointCRUDItem, SBCEntityEndpointRestItem, Long> childRestCRUD) {
        this.childRestCRUD = childRestCRUD;
    }


    @GET
    @Path("/")
    public QueryResultItem<SBCEntityEndpointRestItem> select(@PathParam(PARENT_ID_PARAM_NAME) Long sbcId, @Context UriInfo uri) throws KnownException {
        return childRestCRUD.select(sbcId, uri);
    }

    @POST
    @Path("/")
    public SBCEntityEndpointRestItem create(@PathParam(PARENT_ID_PARAM_NAME) Long sbcId, SBCEntityEndpointRestItem item) throws KnownException {
        return childRestCRUD.create(sbcId, item);
    }

    @GET
    @Path("/{endpointId}")
    public SBCEntityEndpointRestItem read(@PathParam(PARENT_ID_PARAM_NAME) Long sbcId, @PathParam(ENTITY_ID_PARAM_NAME) Long endpointId) throws KnownException {
        return childRestCRUD.read(sbcId, endpointId);
    }

    @PUT
    @Path("/{endpointId}")
    public SBCEntityEndpointRestItem update(@PathParam(PARENT_ID_PARAM_NAME) Long sbcId, @PathParam(ENTITY_ID_PARAM_NAME) Long endpointId, SBCEntityEndpointRestItem item) throws KnownException {
        return childRestCRUD.update(sbcId, endpointId, item);
    }

    @PATCH
    @Path("/{endpointId}")
    public SBCEntityEndpointRestItem patch(@PathParam(PARENT_ID_PARAM_NAME) Long sbcId, @PathParam(ENTITY_ID_PARAM_NAME) Long endpointId, PatchRestItem item) throws KnownException {
        return childRestCRUD.patch(sbcId, endpointId, item);
    }

    @DELETE
    @Path("/{endpointId}")
    public void delete(@PathParam(PARENT_ID_PARAM_NAME) Long sbcId, @PathParam(ENTITY_ID_PARAM_NAME) Long endpointId) throws KnownException {
        childRestCRUD.delete(sbcId, endpointId);
    }

    @PUT
    @Path("/batch")
    public BatchResult<SBCEntityEndpointRestItem> batch(@PathParam(PARENT_ID_PARAM_NAME) Long sbcId, BatchItems<SBCEntityEndpointRestItem> batchItems) throws KnownException {
        return childRestCRUD.batch(sbcId, batchItems);
    }
}
