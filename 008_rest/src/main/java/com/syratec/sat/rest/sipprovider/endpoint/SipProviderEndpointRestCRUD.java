/*
 * Exposes SIP provider endpoints as a JSON REST resource nested under one provider, at
 * sip/providers/{providerId}/endpoints. Every HTTP handler is a one-line hand-off to a single
 * ChildRestCRUD helper, which Seam's @Create hook builds and configures once per component; the
 * resource holds no other state. Path parameters reach the helper as raw strings, so any parsing
 * or checking of provider and endpoint ids happens there. Each handler dereferences childRestCRUD,
 * so create or setChildRestCRUD must run before the first request, or the call fails with a
 * NullPointerException.
 */
package com.syratec.sat.rest.sipprovider.endpoint;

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
import com.syratec.sat.sipprovider.endpoint.SipProviderEndpointCRUDHandler;
import com.syratec.sat.sipprovider.endpoint.SipProviderEndpointCRUDItem;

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
@Name("sipProviderEndpointRestCRUD")
@Path(SipProviderEndpointRestCRUD.PATH)
@EntityName(value = SipProviderEndpointRestCRUD.ENTITY_NAME,
        parentName = "SIP Provider",
        entityIdParamName = SipProviderEndpointRestCRUD.ENTITY_ID_PARAM_NAME,
        parentEntityIdParamName = SipProviderEndpointRestCRUD.PARENT_ID_PARAM_NAME)
public class SipProviderEndpointRestCRUD {

    public static final String PARENT_ID_PARAM_NAME = "providerId";
    public static final String ENTITY_ID_PARAM_NAME = "endpointId";
    /**
     * Expands to sip/providers/{providerId}/endpoints; a GET on sip/providers/7/endpoints/3 binds
     * parentId "7" and the endpoint id "3" in read.
     */
    public static final String PATH = "sip/providers/{" + PARENT_ID_PARAM_NAME + "}/endpoints";
    public static final String ENTITY_NAME = "SIP Provider Endpoint";

    /**
     * Typed by the service-layer CRUD item, the REST item and a Long key; null until create or
     * setChildRestCRUD assigns it.
     */
    private ChildRestCRUD<SipProviderEndpointCRUDItem, SipProviderEndpointRestItem, Long> childRestCRUD;

    @Create
    public void create() {
        childRestCRUD = new ChildRestCRUD<>();
        // Configures the helper with the parent and child entity kinds, the "sipProvider.id"
        // property path, the REST item class and its converter, an auditable behavior bound to the
        // endpoint CRUD handler and the SIPPROVIDERHOSTS_MODIFY action, a factory for fresh CRUD
        // items, and an accessor that reads the provider id back from an item.
        childRestCRUD.init(Entity.SIP_PROVIDER,
                Entity.SIP_PROVIDER_ENDPOINT,
                "sipProvider.id",
                SipProviderEndpointRestItem.class,
                new SipProviderEndpointRestItemConverter(),
                new AuditableBehaviorFactory<>(
                        SipProviderEndpointCRUDHandler.class,
                        Action.SIPPROVIDERHOSTS_MODIFY),
                SipProviderEndpointCRUDItem::new,
                SipProviderEndpointCRUDItem::getSipProviderId);
    }

    /**
     * Package-private replacement for the helper built by create; a later call to create
     * overwrites whatever was set here.
     */
    void setChildRestCRUD(ChildRestCRUD<SipProviderEndpointCRUDItem, SipProviderEndpointRestItem, Long> childRestCRUD) {
        this.childRestCRUD = childRestCRUD;
    }

    /**
     * The whole UriInfo is passed on so the helper can see the request's query parameters, not
     * just the provider id.
     */
    @GET
    @Path("/")
    public QueryResultItem<SipProviderEndpointRestItem> select(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @Context UriInfo uri) throws KnownException {
        return childRestCRUD.select(parentId, uri);
    }

    @POST
    @Path("/")
    public SipProviderEndpointRestItem create(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            SipProviderEndpointRestItem item) throws KnownException {
        return childRestCRUD.create(parentId, item);
    }

    /**
     * Despite its name, fieldId carries the {endpointId} path segment.
     */
    @GET
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SipProviderEndpointRestItem read(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) String fieldId) throws KnownException {
        return childRestCRUD.read(parentId, fieldId);
    }

    @PUT
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SipProviderEndpointRestItem update(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) String fieldId,
            SipProviderEndpointRestItem item) throws KnownException {
        return childRestCRUD.update(parentId, fieldId, item);
    }

    /**
     * The body is a generic PatchRestItem rather than a full endpoint item, so only the described
     * changes are handed to the helper.
     */
    @PATCH
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SipProviderEndpointRestItem patch(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) String fieldId,
            PatchRestItem item) throws KnownException {
        return childRestCRUD.patch(parentId, fieldId, item);
    }

    @DELETE
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public void delete(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) String fieldId) throws KnownException {
        childRestCRUD.delete(parentId, fieldId);
    }

    /**
     * JAX-RS ranks the literal /batch template above /{endpointId} because it has more literal
     * characters, so PUT on .../endpoints/batch reaches this method and never update with an id of
     * "batch".
     */
    @PUT
    @Path("/batch")
    public BatchResult<SipProviderEndpointRestItem> batch(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            BatchItems<SipProviderEndpointRestItem> batchItems) throws KnownException {
        return childRestCRUD.batch(parentId, batchItems);
    }
}
