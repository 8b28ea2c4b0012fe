/*
 * Exposes the trunk groups that belong to one SBC entity as a JSON REST resource under
 * sbc-entities/{sbcId}/trunk-groups. Each HTTP method passes its ids and body straight to one
 * ChildRestCRUD, which Seam's create callback builds before any request is served. Both path ids
 * are bound as long, so JAX-RS converts them before the method runs. A non-numeric segment is
 * answered with 404 and never reaches the delegate.
 */
package com.syratec.sat.rest.sbcentities.trunkgroup;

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
import com.syratec.sat.sbcentity.trunkgroup.SBCEntityTrunkGroupCRUDHandler;
import com.syratec.sat.sbcentity.trunkgroup.SBCEntityTrunkGroupCRUDItem;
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
@Name("sbcEntityTrunkGroupRestCRUD")
@Path(SBCEntityTrunkGroupRestCRUD.PATH)
@EntityName(value = SBCEntityTrunkGroupRestCRUD.ENTITY_NAME, parentName = "SBC Entity", entityIdParamName = SBCEntityTrunkGroupRestCRUD.ENTITY_ID_PARAM_NAME, parentEntityIdParamName = SBCEntityTrunkGroupRestCRUD.PARENT_ID_PARAM_NAME)
public class SBCEntityTrunkGroupRestCRUD {

    public static final String PARENT_ID_PARAM_NAME = "sbcId";

    static final String ENTITY_ID_PARAM_NAME = "trunkGroupId";
    /**
     * Example: GET sbc-entities/7/trunk-groups/3 calls read with sbcId 7 and trunkGroupId 3.
     */
    public static final String PATH = "sbc-entities/{" + PARENT_ID_PARAM_NAME + "}/trunk-groups";
    public static final String ENTITY_NAME = "SBC Entity Trunk Group";
    /**
     * Stays null until create runs; every request method dereferences it.
     */
    private ChildRestCRUD<SBCEntityTrunkGroupCRUDItem, SBCEntityTrunkGroupRestItem, Long> childRestCRUD;

    /**
     * Seam invokes this once after construction, so the delegate is configured before any request
     * method uses it.
     */
    @Create
    public void create() {
        childRestCRUD = new ChildRestCRUD<>();
        // Pairs the parent SBC_ENTITY with the child SBC_ENTITY_TRUNK_GROUP and supplies the
        // "SBCEntity.id" property path, the converter, the handler factory, the CRUD item
        // constructor, and getSbcId for reading the parent id from an item.
        childRestCRUD.init(
                Entity.SBC_ENTITY,
                Entity.SBC_ENTITY_TRUNK_GROUP,
                "SBCEntity.id",
                SBCEntityTrunkGroupRestItem.class,
                new SBCEntityTrunkGroupRestItemConverter(),
                new TransactionalBehaviorFactory<>(SBCEntityTrunkGroupCRUDHandler.class),
                SBCEntityTrunkGroupCRUDItem::new,
                SBCEntityTrunkGroupCRUDItem::getSbcId
        );
    }

    /**
     * Gives tests a way to inject a different delegate; it overrides whatever create installed.
     */
    @VisibleForTesting
    void setChildRestCRUD(ChildRestCRUD<SBCEntityTrunkGroupCRUDItem, SBCEntityTrunkGroupRestItem, Long> childRestCRUD) {
        this.childRestCRUD = childRestCRUD;
    }

    /**
     * The query parameters reach the delegate through UriInfo; sbcId is already a number at this
     * point.
     */
    @GET
    @Path("/")
    public QueryResultItem<SBCEntityTrunkGroupRestItem> select(@PathParam(PARENT_ID_PARAM_NAME) long sbcId,
                                                             @Context UriInfo uri) throws KnownException {
        return childRestCRUD.select(sbcId, uri);
    }

    /**
     * The new trunk group comes from the body, and its parent comes only from the URL.
     */
    @POST
    @Path("/")
    public SBCEntityTrunkGroupRestItem create(@PathParam(PARENT_ID_PARAM_NAME) long sbcId,
                                            SBCEntityTrunkGroupRestItem item) throws KnownException {
        return childRestCRUD.create(sbcId, item);
    }

    @GET
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SBCEntityTrunkGroupRestItem read(@PathParam(PARENT_ID_PARAM_NAME) long sbcId,
                                          @PathParam(ENTITY_ID_PARAM_NAME) long trunkGroupId) throws KnownException {
        return childRestCRUD.read(sbcId, trunkGroupId);
    }

    @PUT
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SBCEntityTrunkGroupRestItem update(@PathParam(PARENT_ID_PARAM_NAME) long sbcId,
                                            @PathParam(ENTITY_ID_PARAM_NAME) long trunkGroupId,
                                            SBCEntityTrunkGroupRestItem item) throws KnownException {
        return childRestCRUD.update(sbcId, trunkGroupId, item);
    }

    /**
     * The body is a PatchRestItem of changes, unlike update, which receives a whole
     * SBCEntityTrunkGroupRestItem.
     */
    @PATCH
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SBCEntityTrunkGroupRestItem patch(@PathParam(PARENT_ID_PARAM_NAME) long sbcId,
                                           @PathParam(ENTITY_ID_PARAM_NAME) long trunkGroupId,
                                           PatchRestItem item) throws KnownException {
        return childRestCRUD.patch(sbcId, trunkGroupId, item);
    }

    @DELETE
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public void delete(@PathParam(PARENT_ID_PARAM_NAME) long sbcId,
                       @PathParam(ENTITY_ID_PARAM_NAME) long trunkGroupId) throws KnownException {
        childRestCRUD.delete(sbcId, trunkGroupId);
    }

    /**
     * This shares the PUT method with update, but JAX-RS ranks the literal "batch" template above
     * {trunkGroupId}. A PUT to .../trunk-groups/batch lands here and is not parsed as an id.
     */
    @PUT
    @Path("/batch")
    public BatchResult<SBCEntityTrunkGroupRestItem> batch(@PathParam(PARENT_ID_PARAM_NAME) long sbcId,
                                                        BatchItems<SBCEntityTrunkGroupRestItem> batchItems) throws KnownException {
        return childRestCRUD.batch(sbcId, batchItems);
    }
}
