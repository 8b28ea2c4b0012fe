/*
 * Exposes the bill rates of a single rate plan as a nested JSON REST resource. Every request names
 * the parent rate plan in the path, and single-item requests name the bill rate too. Each endpoint
 * passes the parent id, any bill rate id and the body to one ChildRestCRUD delegate and returns
 * its result. The delegate is built in create(), which Seam runs on component creation, and it
 * must exist before any request arrives. The EntityName annotation links this resource to the rate
 * plan resource and names both path parameters.
 */
package com.syratec.sat.rest.dialplan.billrate;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.dialplan.billrate.DialPlanBillRateCRUDHandler;
import com.syratec.sat.dialplan.billrate.DialPlanBillRateCRUDItem;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.ChildRestCRUD;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.dialplan.RatePlanRestCRUD;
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

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("dialPlanBillRateRestCRUD")
@Path(DialPlanBillRateRestCRUD.PATH)
@EntityName(
        value = DialPlanBillRateRestCRUD.ENTITY_NAME,
        parentName = RatePlanRestCRUD.ENTITY_NAME,
        entityIdParamName = DialPlanBillRateRestCRUD.ENTITY_ID_PARAM_NAME,
        parentEntityIdParamName = DialPlanBillRateRestCRUD.PARENT_ID_PARAM_NAME
)
public class DialPlanBillRateRestCRUD {

    public static final String PARENT_ID_PARAM_NAME = "dialPlanId";
    public static final String ENTITY_ID_PARAM_NAME = "billRateId";
    public static final String PATH = RatePlanRestCRUD.PATH + "/{" + PARENT_ID_PARAM_NAME + "}/bill-rates";
    public static final String ENTITY_NAME = "Rate Plan Bill Rate";

    private ChildRestCRUD<DialPlanBillRateCRUDItem, DialPlanBillRateRestItem, Long> childRestCRUD;

    @Create
    public void create() {
        childRestCRUD = new ChildRestCRUD<>();
        // Passes the parent entity and the child entity, the property path dialPlan.id, the item
        // class and its converter, and an audited behaviour built from DialPlanBillRateCRUDHandler
        // under BILLRATE_MODIFY. It also passes a factory for fresh internal items and
        // getDialPlanId, which reads an item's parent id.
        childRestCRUD.init(
                Entity.RATE_PLAN,
                Entity.BILL_RATE,
                "dialPlan.id",
                DialPlanBillRateRestItem.class,
                new DialPlanBillRateRestItemConverter(),
                new AuditableBehaviorFactory<>(DialPlanBillRateCRUDHandler.class, Action.BILLRATE_MODIFY),
                DialPlanBillRateCRUDItem::new,
                DialPlanBillRateCRUDItem::getDialPlanId);
    }

    /**
     * The setter is package-private, so code in this package can replace the delegate that
     * create() builds.
     */
    void setChildRestCRUD(ChildRestCRUD<DialPlanBillRateCRUDItem, DialPlanBillRateRestItem, Long> childRestCRUD) {
        this.childRestCRUD = childRestCRUD;
    }

    @GET
    @Path("/")
    public QueryResultItem<DialPlanBillRateRestItem> select(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @Context UriInfo uri)
            throws KnownException {
        // parentId is handed on as raw path text; this class neither converts it nor checks it.
        return childRestCRUD.select(parentId, uri);
    }

    @POST
    @Path("/")
    public DialPlanBillRateRestItem create(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            DialPlanBillRateRestItem item)
            throws KnownException {
        return childRestCRUD.create(parentId, item);
    }

    /**
     * The path joins both templates. For example, GET rate-plans/7/bill-rates/42 binds parentId to
     * "7" and fieldId to "42".
     */
    @GET
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public DialPlanBillRateRestItem read(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) String fieldId)
            throws KnownException {

        return childRestCRUD.read(parentId, fieldId);
    }

    @PUT
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public DialPlanBillRateRestItem update(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) String fieldId,
            DialPlanBillRateRestItem item)
            throws KnownException {

        return childRestCRUD.update(parentId, fieldId, item);
    }

    @PATCH
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public DialPlanBillRateRestItem patch(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) String fieldId,
            PatchRestItem item)
            throws KnownException {

        return childRestCRUD.patch(parentId, fieldId, item);
    }

    /**
     * A void JAX-RS resource method answers with an empty body.
     */
    @DELETE
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public void delete(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) String fieldId)
            throws KnownException {

        childRestCRUD.delete(parentId, fieldId);
    }

    /**
     * The literal segment outranks the {billRateId} template. So PUT .../bill-rates/batch reaches
     * this method, not update with a bill rate id of "batch".
     */
    @PUT
    @Path("/batch")
    public BatchResult<DialPlanBillRateRestItem> batch(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            BatchItems<DialPlanBillRateRestItem> batchItems)
            throws KnownException {

        return childRestCRUD.batch(parentId, batchItems);
    }

}
