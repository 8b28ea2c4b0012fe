/*
 * Serves the PSTN net cause mappings that belong to one carrier group, at
 * "carrier-groups/{carrierGroupId}/mappings". Each endpoint passes the parent id from the path,
 * along with its other arguments, to a ChildRestCRUD delegate, which scopes every operation to
 * that carrier group. The Seam @Create callback builds and configures the delegate, so it must run
 * before any request arrives.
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
@Name("pstnNetCauseMappingRestCRUD")
@Path("carrier-groups/{carrierGroupId}/mappings")
@EntityName(value = "Carrier Group PSTN Net Cause Mapping",
        parentName = "Carrier Group",
        entityIdParamName = PstnNetCauseMappingRestCRUD.ENTITY_ID_PARAM_NAME,
        parentEntityIdParamName = PstnNetCauseMappingRestCRUD.PARENT_ID_PARAM_NAME)
public class PstnNetCauseMappingRestCRUD {

    public static final String PARENT_ID_PARAM_NAME = "carrierGroupId";
    public static final String ENTITY_ID_PARAM_NAME = "pstnNetCauseMappingId";

    /**
     * Child-aware delegate; null until create() or setChildRestCRUD assigns it.
     */
    private ChildRestCRUD<PstnNetCauseMappingCRUDItem, PstnNetCauseMappingRestItem, Long> childRestCRUD;

    /**
     * Package-private, so code in the same package can put in its own delegate.
     */
    void setChildRestCRUD(ChildRestCRUD<PstnNetCauseMappingCRUDItem, PstnNetCauseMappingRestItem, Long> restCRUD) {
        this.childRestCRUD = restCRUD;
    }

    @Create
    public void create() {
        childRestCRUD = new ChildRestCRUD<>();
        // Passes the parent and child entities, the "carrierGroup.id" property path that links a
        // mapping to its carrier group, the converter, an auditable behavior for the net cause
        // modify action, a factory for new items, and an accessor that reads the carrier group id
        // back from an item.
        childRestCRUD.init(Entity.CARRIER_GROUP,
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
    public QueryResultItem<PstnNetCauseMappingRestItem> select(@PathParam("carrierGroupId") long parentId, @Context UriInfo uri) throws KnownException {
        // Lists only the mappings of the carrier group given in the path, applying filter and
        // paging options from the query string.
        return childRestCRUD.select(parentId, uri);
    }

    @POST
    @Path("/")
    public PstnNetCauseMappingRestItem create(@PathParam("carrierGroupId") long parentId, PstnNetCauseMappingRestItem item) throws KnownException {
        // The parent id comes from the path, not from the item body.
        return childRestCRUD.create(parentId, item);
    }

    @GET
    @Path("/{pstnNetCauseMappingId}")
    public PstnNetCauseMappingRestItem read(@PathParam("carrierGroupId") long parentId, @PathParam("pstnNetCauseMappingId") long pstnNetCauseMappingId) throws KnownException {
        // Both ids go to the delegate, so a mapping is looked up within the given carrier group.
        return childRestCRUD.read(parentId, pstnNetCauseMappingId);
    }

    @PUT
    @Path("/{pstnNetCauseMappingId}")
    public PstnNetCauseMappingRestItem update(@PathParam("carrierGroupId") long parentId, @PathParam("pstnNetCauseMappingId") long pstnNetCauseMappingId, PstnNetCauseMappingRestItem item) throws KnownException {
        return childRestCRUD.update(parentId, pstnNetCauseMappingId, item);
    }

    @PATCH
    @Path("/{pstnNetCauseMappingId}")
    public PstnNetCauseMappingRestItem patch(@PathParam("carrierGroupId") long parentId, @PathParam("pstnNetCauseMappingId") long pstnNetCauseMappingId, PatchRestItem item) throws KnownException {
        // Takes a generic patch body rather than a full mapping item.
        return childRestCRUD.patch(parentId, pstnNetCauseMappingId, item);
    }

    @DELETE
    @Path("/{pstnNetCauseMappingId}")
    public void delete(@PathParam("carrierGroupId") long parentId, @PathParam("pstnNetCauseMappingId") long pstnNetCauseMappingId) throws KnownException {
        childRestCRUD.delete(parentId, pstnNetCauseMappingId);
    }

    @PUT
    @Path("/batch")
    public BatchResult<PstnNetCauseMappingRestItem> batch(@PathParam("carrierGroupId") long parentId, BatchItems<PstnNetCauseMappingRestItem> batchItems) throws KnownException {
        // The literal "/batch" path wins over the "{pstnNetCauseMappingId}" template in JAX-RS
        // matching, so this PUT never reaches update.
        return childRestCRUD.batch(parentId, batchItems);
    }
}
