/*
 * Exposes PSTN net cause mappings as a child resource of one carrier group, at
 * carrier-groups/{carrierGroupId}/mappings. Every endpoint takes the parent id from the URL and
 * passes it, together with its own arguments, to one shared ChildRestCRUD helper. That helper does
 * the work and its result is returned unchanged. The helper is built in create(), which Seam runs
 * through @Create, or it can be set through the package-private setter. One of these must happen
 * before any endpoint is called.
 */
package com.syratec.sat.rest.carriergroup.pstnnetcausemapping;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseMappingCRUDHandler;
import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseMappingCRUDItem;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.ChildRestCRUD;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.carriergroup.CarrierGroupRestCRUD;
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
@Name(value = "pstnNetCauseMappingRestCRUD")
@Path(PstnNetCauseMappingRestCRUD.PATH)
@EntityName(value = PstnNetCauseMappingRestCRUD.ENTITY_NAME, parentName = CarrierGroupRestCRUD.ENTITY_NAME, entityIdParamName = PstnNetCauseMappingRestCRUD.ENTITY_ID_PARAM_NAME, parentEntityIdParamName = PstnNetCauseMappingRestCRUD.PARENT_ID_PARAM_NAME)
public class PstnNetCauseMappingRestCRUD {

    public static final String PARENT_ID_PARAM_NAME = "carrierGroupId";
    public static final String ENTITY_ID_PARAM_NAME = "pstnNetCauseMappingId";
    /**
     * This gives "carrier-groups/{carrierGroupId}/mappings". Because it is built from
     * CarrierGroupRestCRUD.PATH, changing the parent's path moves this resource as well.
     */
    public static final String PATH = CarrierGroupRestCRUD.PATH + "/{" + PARENT_ID_PARAM_NAME + "}/mappings";
    public static final String ENTITY_NAME = "Carrier Group PSTN Net Cause Mapping";

    private ChildRestCRUD<PstnNetCauseMappingCRUDItem, PstnNetCauseMappingRestItem, Long> childRestCRUD;

    /**
     * Package-private, so code in the same package can supply a helper without going through
     * Seam's create().
     */
    void setChildRestCRUD(ChildRestCRUD<PstnNetCauseMappingCRUDItem, PstnNetCauseMappingRestItem, Long> restCRUD) {
        this.childRestCRUD = restCRUD;
    }

    @Create
    public void create() {
        this.childRestCRUD = new ChildRestCRUD<>();
        // Compared with the parent resource, this also passes the child entity kind, the
        // "carrierGroup.id" property path for the parent id, and a getter that reads the carrier
        // group id from a CRUD item. The audit action is PSTNNETCAUSE_MODIFY.
        this.childRestCRUD.init(
                Entity.CARRIER_GROUP,
                Entity.PSTN_NET_CAUSE,
                "carrierGroup.id",
                PstnNetCauseMappingRestItem.class,
                new PstnNetCauseMappingRestItemConverter(),
                new AuditableBehaviorFactory<>(PstnNetCauseMappingCRUDHandler.class, Action.PSTNNETCAUSE_MODIFY),
                PstnNetCauseMappingCRUDItem::new,
                PstnNetCauseMappingCRUDItem::getCarrierGroupId);
    }

    @GET
    @Path("/")
    public QueryResultItem<PstnNetCauseMappingRestItem> select(
            final @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            final @Context UriInfo uri) throws KnownException {
        // parentId is passed on as the raw string from the URL, and the query parameters go along
        // through UriInfo.
        return this.childRestCRUD.select(parentId, uri);
    }

    @POST
    @Path("/")
    public PstnNetCauseMappingRestItem create(
            final @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            final PstnNetCauseMappingRestItem item) throws KnownException {
        // The parent comes from the path, not from the body. That is why carrierGroupId on the
        // item can be non-patchable.
        return this.childRestCRUD.create(parentId, item);
    }

    @GET
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public PstnNetCauseMappingRestItem read(
            final @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            final @PathParam(ENTITY_ID_PARAM_NAME) String pstnNetCauseMappingId) throws KnownException {
        return this.childRestCRUD.read(parentId, pstnNetCauseMappingId);
    }

    @PUT
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public PstnNetCauseMappingRestItem update(
            final @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            final @PathParam(ENTITY_ID_PARAM_NAME) String pstnNetCauseMappingId,
            final PstnNetCauseMappingRestItem item) throws KnownException {
        return this.childRestCRUD.update(parentId, pstnNetCauseMappingId, item);
    }

    @PATCH
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public PstnNetCauseMappingRestItem patch(
            final @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            final @PathParam(ENTITY_ID_PARAM_NAME) String pstnNetCauseMappingId,
            final PatchRestItem item) throws KnownException {
        return this.childRestCRUD.patch(parentId, pstnNetCauseMappingId, item);
    }

    @DELETE
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public void delete(
            final @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            final @PathParam(ENTITY_ID_PARAM_NAME) String pstnNetCauseMappingId) throws KnownException {
        this.childRestCRUD.delete(parentId, pstnNetCauseMappingId);
    }

    @PUT
    @Path("/batch")
    public BatchResult<PstnNetCauseMappingRestItem> batch(
            final @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            final BatchItems<PstnNetCauseMappingRestItem> batchItems) throws KnownException {
        return this.childRestCRUD.batch(parentId, batchItems);
    }
}
