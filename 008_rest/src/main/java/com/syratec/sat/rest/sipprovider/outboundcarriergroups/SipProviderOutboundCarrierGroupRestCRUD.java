/*
 * Exposes REST endpoints for the outbound carrier groups of one SIP provider, under
 * sip/providers/{providerId}/outbound-carrier-groups, reading and writing JSON. Each HTTP method
 * passes its raw path ids and request body, unchanged, to one ChildRestCRUD delegate and returns
 * that delegate's result. Seam runs init when it creates the component, and init builds and
 * configures the delegate, so it must run before any request is served. setChildRestCRUD can
 * replace the delegate after that.
 */
package com.syratec.sat.rest.sipprovider.outboundcarriergroups;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.ChildRestCRUD;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.sipprovider.carriergroup.CarrierGroupItem;
import com.syratec.sat.sipprovider.carriergroup.OutboundCarrierGroupCRUDHandler;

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
@Name(value = "sipProviderOutboundCarrierGroupRestCRUD")
@Path(value = SipProviderOutboundCarrierGroupRestCRUD.PATH)
@EntityName(
        value = SipProviderOutboundCarrierGroupRestCRUD.ENTITY_NAME,
        parentName = "SIP Provider",
        entityIdParamName = SipProviderOutboundCarrierGroupRestCRUD.ENTITY_ID_PARAM_NAME,
        parentEntityIdParamName = SipProviderOutboundCarrierGroupRestCRUD.PARENT_ID_PARAM_NAME)
public class SipProviderOutboundCarrierGroupRestCRUD {

    public static final String PARENT_ID_PARAM_NAME = "providerId";
    /**
     * Names the path parameter for a single carrier group id, used by the /{groupId} sub-paths.
     */
    public static final String ENTITY_ID_PARAM_NAME = "groupId";
    /**
     * Resolves to sip/providers/{providerId}/outbound-carrier-groups, so the groups of provider 7
     * live at sip/providers/7/outbound-carrier-groups.
     */
    public static final String PATH = "sip/providers/{" + PARENT_ID_PARAM_NAME + "}/outbound-carrier-groups";
    public static final String ENTITY_NAME = "SIP Provider Outbound Carrier Group";

    /**
     * Delegate that does all the work behind every endpoint; it stays null until init or
     * setChildRestCRUD assigns it, and an endpoint called before then throws NullPointerException.
     */
    private ChildRestCRUD<CarrierGroupItem, SipProviderOutboundCarrierGroupRestItem, Long> childRestCRUD;

    @Create
    public void init() {
        // Each component instance gets its own delegate, so the configuration below is not shared
        // with other resources.
        childRestCRUD = new ChildRestCRUD<>();

        // Configures the delegate with the parent and child entity kinds and the parent key string
        // sipProvider.id. It also receives the REST item class with its converter and an
        // AuditableBehaviorFactory that pairs OutboundCarrierGroupCRUDHandler with the
        // SIPPROVIDERGROUPS_MODIFY action. The last two arguments supply blank CarrierGroupItem
        // instances and read an item's parent provider id.
        childRestCRUD.init(Entity.SIP_PROVIDER, Entity.SIP_PROVIDER_OUTBOUND_CARRIER_GROUP, "sipProvider.id",
                SipProviderOutboundCarrierGroupRestItem.class, new SipProviderOutboundCarrierGroupItemConverter(),
                new AuditableBehaviorFactory<>(OutboundCarrierGroupCRUDHandler.class, Action.SIPPROVIDERGROUPS_MODIFY),
                CarrierGroupItem::new, CarrierGroupItem::getSipProviderId);
    }

    /**
     * Package-private way to replace the delegate; if init runs after this call, it overwrites the
     * injected instance.
     */
    void setChildRestCRUD(ChildRestCRUD<CarrierGroupItem, SipProviderOutboundCarrierGroupRestItem, Long> childRestCRUD) {
        this.childRestCRUD = childRestCRUD;
    }


    /**
     * list sip provider outbound carrier groups
     *
     * @return set of sip provider outbound carrier groups
     */
    @GET
    @Path("/")
    public QueryResultItem<SipProviderOutboundCarrierGroupRestItem> select(
            @PathParam(PARENT_ID_PARAM_NAME) final String parentId,
            @Context UriInfo uri) throws KnownException {
        // UriInfo hands the delegate the full request URI with its query parameters; parentId is
        // still the unparsed path string.
        return childRestCRUD.select(parentId, uri);
    }

    /**
     * add new sip provider outbound carrier group
     *
     * @param item sip provider outbound carrier group to add
     * @return newly created sip provider outbound carrier group
     */
    @POST
    @Path("/")
    public SipProviderOutboundCarrierGroupRestItem create(
            @PathParam(PARENT_ID_PARAM_NAME) final String parentId, SipProviderOutboundCarrierGroupRestItem item) throws KnownException {
        // The provider id and body item reach the delegate as received, and the item it returns
        // becomes the response body.
        return childRestCRUD.create(parentId, item);
    }

    /**
     * get sip provider outbound carrier group by id
     *
     * @param id carrier group id
     * @return carrier group
     */
    @GET
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SipProviderOutboundCarrierGroupRestItem read(
            @PathParam(PARENT_ID_PARAM_NAME) final String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) final String id) throws KnownException {
        // Both ids stay strings here even though the delegate is typed with Long ids.
        return childRestCRUD.read(parentId, id);
    }

    /**
     * update existing sip provider outbound carrier group
     *
     * @param id carrier group id
     * @param item carrier group to update
     * @return updated carrier group
     */
    @PUT
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SipProviderOutboundCarrierGroupRestItem update(
            @PathParam(PARENT_ID_PARAM_NAME) final String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) final String id,
            SipProviderOutboundCarrierGroupRestItem item) throws KnownException {
        // Sends a whole SipProviderOutboundCarrierGroupRestItem, whereas patch sends a generic
        // PatchRestItem.
        return childRestCRUD.update(parentId, id, item);
    }

    /**
     * patch existing sip provider outbound carrier group
     *
     * @param id carrier group id
     * @param item carrier group to patch
     * @return updated carrier group
     */
    @PATCH
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SipProviderOutboundCarrierGroupRestItem patch(
            @PathParam(PARENT_ID_PARAM_NAME) final String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) final String id,
            PatchRestItem item) throws KnownException {
        // Takes a generic PatchRestItem instead of the typed REST item and forwards it together
        // with both path ids.
        return childRestCRUD.patch(parentId, id, item);
    }

    /**
     * remove carrier group by id
     *
     * @param id carrier group id
     */
    @DELETE
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public void delete(@PathParam(PARENT_ID_PARAM_NAME) final String parentId, @PathParam(ENTITY_ID_PARAM_NAME) final String id) throws KnownException {
        // Being void, this endpoint gives JAX-RS no entity to return, so the response has an empty
        // body.
        childRestCRUD.delete(parentId, id);
    }

    /**
     * Under JAX-RS matching a literal segment outranks a template, so PUT
     * .../outbound-carrier-groups/batch reaches this method and not update with id "batch".
     */
    @PUT
    @Path("/batch")
    public BatchResult<SipProviderOutboundCarrierGroupRestItem> batch(@PathParam(PARENT_ID_PARAM_NAME) final String parentId,
                                                                      BatchItems<SipProviderOutboundCarrierGroupRestItem> batchItems) throws KnownException {
        // Hands the whole BatchItems collection to the delegate in one call and returns its
        // BatchResult.
        return childRestCRUD.batch(parentId, batchItems);
    }
}
