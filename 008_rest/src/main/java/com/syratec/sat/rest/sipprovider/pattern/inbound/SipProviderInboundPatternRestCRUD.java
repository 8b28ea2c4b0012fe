/*
 * Exposes REST endpoints for the inbound patterns of one SIP provider, under
 * sip/providers/{providerId}/inbound-patterns, with SipProviderPatternRestItem as the JSON shape.
 * Each endpoint forwards its path ids and body to one ChildRestCRUD delegate, which init
 * configures when Seam creates the component. Unlike the outbound carrier group resource, this
 * delegate gets a TransactionalBehaviorFactory around SipProviderInboundPatternCRUDHandler with no
 * action argument. Its field is also protected rather than private.
 */
package com.syratec.sat.rest.sipprovider.pattern.inbound;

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
import com.syratec.sat.rest.sipprovider.pattern.SipProviderPatternRestItem;
import com.syratec.sat.rest.sipprovider.pattern.SipProviderPatternRestItemConverter;
import com.syratec.sat.sipprovider.pattern.SipProviderPatternCRUDItem;
import com.syratec.sat.sipprovider.pattern.inbound.SipProviderInboundPatternCRUDHandler;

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
@Name(value = "sipProviderInboundPatternRestCRUD")
@Path(value = SipProviderInboundPatternRestCRUD.PATH)
@EntityName(value = SipProviderInboundPatternRestCRUD.ENTITY_NAME, parentName = "SIP Provider",
        entityIdParamName = SipProviderInboundPatternRestCRUD.ENTITY_ID_PARAM_NAME,
        parentEntityIdParamName = SipProviderInboundPatternRestCRUD.PARENT_ID_PARAM_NAME
)
public class SipProviderInboundPatternRestCRUD {

    public static final String PARENT_ID_PARAM_NAME = "providerId";
    /**
     * Names the path parameter for a single pattern id, used by the /{patternId} sub-paths.
     */
    public static final String ENTITY_ID_PARAM_NAME = "patternId";
    /**
     * Resolves to sip/providers/{providerId}/inbound-patterns, so the patterns of provider 7 live
     * at sip/providers/7/inbound-patterns.
     */
    public static final String PATH = "sip/providers/{" + PARENT_ID_PARAM_NAME + "}/inbound-patterns";
    public static final String ENTITY_NAME = "SIP Provider Inbound Patterns";

    /**
     * Protected, so subclasses and same-package code can reach the delegate; it is null until init
     * or setChildRestCRUD runs, and an endpoint called before then throws NullPointerException.
     */
    protected ChildRestCRUD<SipProviderPatternCRUDItem, SipProviderPatternRestItem, Long> childRestCRUD;

    @Create
    public void init() {
        // Each component instance gets its own delegate.
        childRestCRUD = new ChildRestCRUD<>();
        // Configures the delegate with the parent and child entity kinds, the parent key string
        // sipProvider.id, and the shared pattern REST item and converter. It also gets a
        // TransactionalBehaviorFactory for the inbound handler, a constructor for blank
        // SipProviderPatternCRUDItem instances and an accessor for an item's provider id.
        childRestCRUD.init(Entity.SIP_PROVIDER, Entity.SIP_PROVIDER_INBOUND_PATTERNS, "sipProvider.id",
                SipProviderPatternRestItem.class, new SipProviderPatternRestItemConverter(),
                new TransactionalBehaviorFactory<>(SipProviderInboundPatternCRUDHandler.class),
                SipProviderPatternCRUDItem::new, SipProviderPatternCRUDItem::getSipProviderId);
    }

    /**
     * Replaces the delegate; if init runs after this call, it overwrites the injected instance.
     */
    void setChildRestCRUD(ChildRestCRUD<SipProviderPatternCRUDItem, SipProviderPatternRestItem, Long> childRestCRUD) {
        this.childRestCRUD = childRestCRUD;
    }


    /**
     * list sip provider inbound patterns
     *
     * @return set of sip provider inbound patterns
     */
    @GET
    @Path("/")
    public QueryResultItem<SipProviderPatternRestItem> select(
            @PathParam(PARENT_ID_PARAM_NAME) final String parentId,
            @Context UriInfo uri) throws KnownException {
        // UriInfo gives the delegate the request URI with its query parameters, and parentId stays
        // an unparsed string.
        return childRestCRUD.select(parentId, uri);
    }

    /**
     * add new sip provider inbound pattern
     *
     * @param item sip provider inbound pattern to add
     * @return newly created sip provider inbound pattern
     */
    @POST
    @Path("/")
    public SipProviderPatternRestItem create(
            @PathParam(PARENT_ID_PARAM_NAME) final String parentId, SipProviderPatternRestItem item) throws KnownException {
        // The provider id and body go to the delegate as received; the item it returns becomes the
        // response body.
        return childRestCRUD.create(parentId, item);
    }

    /**
     * get sip provider inbound pattern by id
     *
     * @param id inbound pattern id
     * @return inbound pattern
     */
    @GET
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SipProviderPatternRestItem read(
            @PathParam(PARENT_ID_PARAM_NAME) final String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) final String id) throws KnownException {
        // Both ids stay strings here although the delegate is typed with Long ids.
        return childRestCRUD.read(parentId, id);
    }

    /**
     * update existing sip provider inbound pattern
     *
     * @param id inbound pattern id
     * @param item inbound pattern to update
     * @return updated inbound pattern
     */
    @PUT
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SipProviderPatternRestItem update(
            @PathParam(PARENT_ID_PARAM_NAME) final String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) final String id,
            SipProviderPatternRestItem item) throws KnownException {
        // Sends a whole SipProviderPatternRestItem, whereas patch sends a generic PatchRestItem.
        return childRestCRUD.update(parentId, id, item);
    }

    /**
     * patch existing sip provider inbound pattern
     *
     * @param id inbound pattern id
     * @param item inbound pattern to patch
     * @return updated inbound pattern
     */
    @PATCH
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SipProviderPatternRestItem patch(
            @PathParam(PARENT_ID_PARAM_NAME) final String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) final String id,
            PatchRestItem item) throws KnownException {
        // Forwards a generic PatchRestItem; the REST item marks entityVersion, id and
        // sipProviderId with @Patchable(false).
        return childRestCRUD.patch(parentId, id, item);
    }

    /**
     * remove inbound pattern by id
     *
     * @param id inbound pattern id
     */
    @DELETE
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public void delete(@PathParam(PARENT_ID_PARAM_NAME) final String parentId, @PathParam(ENTITY_ID_PARAM_NAME) final String id) throws KnownException {
        // Being void, this endpoint gives JAX-RS no entity to return, so the response has an empty
        // body.
        childRestCRUD.delete(parentId, id);
    }

    /**
     * The literal /batch segment outranks the /{patternId} template in JAX-RS matching, so PUT
     * .../inbound-patterns/batch never reaches update with id "batch".
     */
    @PUT
    @Path("/batch")
    public BatchResult<SipProviderPatternRestItem> batch(@PathParam(PARENT_ID_PARAM_NAME) final String parentId,
                                                         BatchItems<SipProviderPatternRestItem> batchItems) throws KnownException {
        // Passes the whole BatchItems collection to the delegate in one call and returns its
        // BatchResult.
        return childRestCRUD.batch(parentId, batchItems);
    }
}
