/*
 * Exposes JSON REST endpoints for the SIP code mappings of one provider, under
 * /sip/providers/{providerId}/code-mappings. Each endpoint passes its provider id, code mapping id
 * and body straight to one ChildRestCRUD delegate. init builds that delegate when Seam creates the
 * component. It wires in the code mapping converter, a transactional behavior factory for
 * SipCodeMappingCRUDHandler, the item factory and the parent-id getter. Unlike the alias
 * endpoints, no audit action is supplied.
 */
package com.syratec.sat.rest.sipprovider.codemappings;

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
import com.syratec.sat.sipprovider.sipcodemapping.SipCodeMappingCRUDHandler;
import com.syratec.sat.sipprovider.sipcodemapping.SipCodeMappingItem;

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
@Name("sipProviderCodeMappingRestCRUD")
@Path("/sip/providers/{providerId}/code-mappings")
@EntityName(value = "SIP Provider Code Mapping",
    parentName = "SIP Provider",
    entityIdParamName = SipProviderCodeMappingRestCRUD.ENTITY_ID_PARAM_NAME,
    parentEntityIdParamName = SipProviderCodeMappingRestCRUD.PARENT_ID_PARAM_NAME)
public class SipProviderCodeMappingRestCRUD {
    public static final String PARENT_ID_PARAM_NAME = "providerId";
    /**
     * Builds the "/{codeMappingId}" template used by read, update, patch and delete.
     */
    public static final String ENTITY_ID_PARAM_NAME = "codeMappingId";

    private ChildRestCRUD<SipCodeMappingItem, SipProviderCodeMappingRestItem, Long> childRestCRUD;

    /**
     * Runs once Seam has created the component and replaces any delegate set earlier.
     */
    @Create
    public void init() {
        childRestCRUD = new ChildRestCRUD<>();
        // The child entity is Entity.SIP_CODE_MAPPING under Entity.SIP_PROVIDER. The getter
        // reference lets the delegate read the provider id of an item, and the constructor
        // reference gives it fresh items.
        childRestCRUD.init(Entity.SIP_PROVIDER,
            Entity.SIP_CODE_MAPPING, "sipProvider.id",
            SipProviderCodeMappingRestItem.class,
            new SipProviderCodeMappingItemConverter(),
            new TransactionalBehaviorFactory<>(SipCodeMappingCRUDHandler.class),
            SipCodeMappingItem::new,
            SipCodeMappingItem::getSipProviderId);
    }

    /**
     * Package-private way to swap the delegate. init overwrites the field, so call this only after
     * init.
     */
    void setChildRestCRUD(ChildRestCRUD<SipCodeMappingItem, SipProviderCodeMappingRestItem, Long> childRestCRUD) {
        this.childRestCRUD = childRestCRUD;
    }

    @GET
    @Path("/")
    public QueryResultItem<SipProviderCodeMappingRestItem> select(
            @PathParam(PARENT_ID_PARAM_NAME) long parentId,
            @Context UriInfo uri) throws KnownException {
        return childRestCRUD.select(parentId, uri);
    }

    @POST
    @Path("/")
    public SipProviderCodeMappingRestItem create(
        @PathParam(PARENT_ID_PARAM_NAME) long parentId,
        SipProviderCodeMappingRestItem item) throws KnownException {
        return childRestCRUD.create(parentId, item);
    }

    @GET
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SipProviderCodeMappingRestItem read(
        @PathParam(PARENT_ID_PARAM_NAME) long parentId,
        @PathParam(ENTITY_ID_PARAM_NAME) long codeMappingId) throws KnownException {
        return childRestCRUD.read(parentId, codeMappingId);
    }

    @PUT
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SipProviderCodeMappingRestItem update(
        @PathParam(PARENT_ID_PARAM_NAME) long parentId,
        @PathParam(ENTITY_ID_PARAM_NAME) long codeMappingId,
        SipProviderCodeMappingRestItem item) throws KnownException {
        return childRestCRUD.update(parentId, codeMappingId, item);
    }

    @PATCH
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SipProviderCodeMappingRestItem patch(@PathParam(PARENT_ID_PARAM_NAME) long parentId,
        @PathParam(ENTITY_ID_PARAM_NAME) long codeMappingId,
        PatchRestItem item) throws KnownException {
        return childRestCRUD.patch(parentId, codeMappingId, item);
    }

    @DELETE
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public void delete(
        @PathParam(PARENT_ID_PARAM_NAME) long parentId,
        @PathParam(ENTITY_ID_PARAM_NAME) long codeMappingId) throws KnownException {
        childRestCRUD.delete(parentId, codeMappingId);
    }

    /**
     * JAX-RS matching ranks the literal "/batch" above "/{codeMappingId}", so PUT
     * .../code-mappings/batch lands here rather than in update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<SipProviderCodeMappingRestItem> batch(
        @PathParam(PARENT_ID_PARAM_NAME) long parentId,
        BatchItems<SipProviderCodeMappingRestItem> batchItems) throws KnownException {
        return childRestCRUD.batch(parentId, batchItems);
    }
}
