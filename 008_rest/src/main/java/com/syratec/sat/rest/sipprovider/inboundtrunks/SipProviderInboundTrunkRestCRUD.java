/*
 * Serves SIP provider inbound trunks as a JSON REST resource nested under one provider, at
 * sip/providers/{providerId}/inbound-trunks. Seam calls init once after building the component; it
 * creates the single ChildRestCRUD helper that every handler below delegates to without extra
 * logic. Provider and trunk ids arrive as raw path strings and are handed to the helper unchanged.
 * A request served before init or setChildRestCRUD assigns the helper fails with a
 * NullPointerException.
 */
package com.syratec.sat.rest.sipprovider.inboundtrunks;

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
import com.syratec.sat.sipprovider.inboundtrunk.InboundTrunkItem;
import com.syratec.sat.sipprovider.inboundtrunk.SipProviderInboundTrunkCRUDHandler;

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
@Name("sipProviderInboundTrunkRestCRUD")
@Path(SipProviderInboundTrunkRestCRUD.PATH)
@EntityName(value = SipProviderInboundTrunkRestCRUD.ENTITY_NAME,
        parentName = "SIP Provider",
        entityIdParamName = SipProviderInboundTrunkRestCRUD.ENTITY_ID_PARAM_NAME,
        parentEntityIdParamName = SipProviderInboundTrunkRestCRUD.PARENT_ID_PARAM_NAME)
public class SipProviderInboundTrunkRestCRUD {

    public static final String PARENT_ID_PARAM_NAME = "providerId";
    public static final String ENTITY_ID_PARAM_NAME = "trunkId";
    /**
     * Expands to sip/providers/{providerId}/inbound-trunks; sip/providers/4/inbound-trunks/12
     * binds parentId "4" and trunkId "12".
     */
    public static final String PATH = "sip/providers/{" + PARENT_ID_PARAM_NAME + "}/inbound-trunks";
    public static final String ENTITY_NAME = "SIP Provider Inbound Trunk";

    /**
     * Null until init or setChildRestCRUD runs; keyed by Long, with InboundTrunkItem as the
     * service-layer type.
     */
    private ChildRestCRUD<InboundTrunkItem, SipProviderInboundTrunkRestItem, Long> childRestCRUD;

    @Create
    public void init() {
        childRestCRUD = new ChildRestCRUD<>();
        // Same wiring as the endpoint resource, but with the inbound-trunk entity kind, its
        // converter, the inbound-trunk CRUD handler and the SIPPROVIDERINBOUNDTRUNKS_MODIFY audit
        // action; the parent link still uses the "sipProvider.id" property path.
        childRestCRUD.init(Entity.SIP_PROVIDER,
                Entity.SIP_PROVIDER_INBOUND_TRUNK,
                "sipProvider.id",
                SipProviderInboundTrunkRestItem.class,
                new SipProviderInboundTrunkItemConverter(),
                new AuditableBehaviorFactory<>(
                        SipProviderInboundTrunkCRUDHandler.class,
                        Action.SIPPROVIDERINBOUNDTRUNKS_MODIFY),
                InboundTrunkItem::new,
                InboundTrunkItem::getSipProviderId);
    }

    /**
     * Package-private way to supply a different helper; init overwrites it if called afterwards.
     */
    void setChildRestCRUD(ChildRestCRUD<InboundTrunkItem, SipProviderInboundTrunkRestItem, Long> childRestCRUD) {
        this.childRestCRUD = childRestCRUD;
    }

    /**
     * Passes the whole UriInfo so the helper can read the query string alongside the provider id.
     */
    @GET
    @Path("/")
    public QueryResultItem<SipProviderInboundTrunkRestItem> select(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @Context UriInfo uri) throws KnownException {
        return childRestCRUD.select(parentId, uri);
    }

    @POST
    @Path("/")
    public SipProviderInboundTrunkRestItem create(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            SipProviderInboundTrunkRestItem item) throws KnownException {
        return childRestCRUD.create(parentId, item);
    }

    /**
     * The trunk id reaches the helper as an unparsed string, exactly as it appeared in the URL.
     */
    @GET
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SipProviderInboundTrunkRestItem read(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) String trunkId) throws KnownException {
        return childRestCRUD.read(parentId, trunkId);
    }

    @PUT
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SipProviderInboundTrunkRestItem update(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) String trunkId,
            SipProviderInboundTrunkRestItem item) throws KnownException {
        return childRestCRUD.update(parentId, trunkId, item);
    }

    /**
     * Accepts a generic PatchRestItem body instead of a full trunk item, so only the described
     * changes are forwarded.
     */
    @PATCH
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SipProviderInboundTrunkRestItem patch(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) String trunkId,
            PatchRestItem item) throws KnownException {
        return childRestCRUD.patch(parentId, trunkId, item);
    }

    @DELETE
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public void delete(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) String trunkId) throws KnownException {
        childRestCRUD.delete(parentId, trunkId);
    }

    /**
     * The literal /batch template outranks /{trunkId} in JAX-RS matching, so PUT on
     * .../inbound-trunks/batch lands here rather than in update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<SipProviderInboundTrunkRestItem> batch(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            BatchItems<SipProviderInboundTrunkRestItem> batchItems) throws KnownException {
        return childRestCRUD.batch(parentId, batchItems);
    }
}
