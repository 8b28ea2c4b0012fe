/*
 * Serves the outbound patterns that belong to one SIP provider as a nested JSON REST resource
 * whose URL carries the provider id. Seam calls init when it creates the component, and init
 * builds the one ChildRestCRUD that every endpoint forwards to, passing the provider id from the
 * path plus the pattern id, body or query as given. No endpoint converts, checks or transacts
 * anything itself. The endpoints therefore rely on init, or on the package-private setter, having
 * run first, because childRestCRUD is null until then.
 */
package com.syratec.sat.rest.sipprovider.pattern.outbound;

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
import com.syratec.sat.sipprovider.pattern.outbound.SipProviderOutboundPatternCRUDHandler;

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
@Name(value = "sipProviderOutboundPatternRestCRUD")
@Path(SipProviderOutboundPatternRestCRUD.PATH)
@EntityName(
        value = SipProviderOutboundPatternRestCRUD.ENTITY_NAME,
        entityIdParamName = SipProviderOutboundPatternRestCRUD.ENTITY_ID_PARAM_NAME,
        parentName = "SIP Provider",
        parentEntityIdParamName = SipProviderOutboundPatternRestCRUD.PARENT_ID_PARAM_NAME
)
public class SipProviderOutboundPatternRestCRUD {

    public static final String PARENT_ID_PARAM_NAME = "providerId";
    static final String ENTITY_ID_PARAM_NAME = "patternId";
    public static final String PATH = "sip/providers/{" + PARENT_ID_PARAM_NAME + "}/outbound-patterns";
    public static final String ENTITY_NAME = "SIP Provider Outbound Patterns";

    /**
     * Protected and reassignable, so init and the setter both write it. It is the only state the
     * class holds.
     */
    protected ChildRestCRUD<SipProviderPatternCRUDItem, SipProviderPatternRestItem, Long> childRestCRUD;

    @Create
    public void init() {
        childRestCRUD = new ChildRestCRUD<>();
        // The arguments pair the parent and child entity types and give a property path string,
        // the REST item class and its converter, and a factory that wraps the outbound pattern
        // handler in transactional behavior. The last two are a constructor for new CRUD items and
        // a getter that reads the provider id back from a CRUD item.
        childRestCRUD.init(Entity.SIP_PROVIDER,
                Entity.SIP_PROVIDER_OUTBOUND_PATTERNS,
                "sipProvider.id",
                SipProviderPatternRestItem.class,
                new SipProviderPatternRestItemConverter(),
                new TransactionalBehaviorFactory<>(SipProviderOutboundPatternCRUDHandler.class),
                SipProviderPatternCRUDItem::new,
                SipProviderPatternCRUDItem::getSipProviderId);
    }

    /**
     * Lets code in the same package, such as a test, put in another delegate in place of the one
     * init built.
     */
    void setChildRestCRUD(ChildRestCRUD<SipProviderPatternCRUDItem, SipProviderPatternRestItem, Long> childRestCRUD) {
        this.childRestCRUD = childRestCRUD;
    }


    /**
     * The whole UriInfo is passed on, so query parameters reach the delegate unparsed. The
     * provider id is passed as the raw path string.
     */
    @GET
    @Path("/")
    public QueryResultItem<SipProviderPatternRestItem> select(@PathParam(PARENT_ID_PARAM_NAME) String parentId, @Context UriInfo uri)
            throws KnownException {

        return childRestCRUD.select(parentId, uri);
    }

    @POST
    @Path("/")
    public SipProviderPatternRestItem create(@PathParam(PARENT_ID_PARAM_NAME) String parentId, SipProviderPatternRestItem item)
            throws KnownException {

        return childRestCRUD.create(parentId, item);
    }

    /**
     * Both ids stay strings here. Any conversion to the Long key type is left to the delegate.
     */
    @GET
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SipProviderPatternRestItem read(@PathParam(PARENT_ID_PARAM_NAME) String parentId,
                                           @PathParam(ENTITY_ID_PARAM_NAME) String patternId)
            throws KnownException {

        return childRestCRUD.read(parentId, patternId);
    }

    /**
     * PUT with a pattern id replaces the item under that provider. PATCH below instead takes a
     * PatchRestItem and not a full item.
     */
    @PUT
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SipProviderPatternRestItem update(@PathParam(PARENT_ID_PARAM_NAME) String parentId,
                                             @PathParam(ENTITY_ID_PARAM_NAME) String patternId,
                                             SipProviderPatternRestItem item)
            throws KnownException {

        return childRestCRUD.update(parentId, patternId, item);
    }

    @PATCH
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SipProviderPatternRestItem patch(@PathParam(PARENT_ID_PARAM_NAME) String parentId,
                                            @PathParam(ENTITY_ID_PARAM_NAME) String patternId,
                                            PatchRestItem item)
            throws KnownException {

        return childRestCRUD.patch(parentId, patternId, item);
    }

    /**
     * Returns nothing, so JAX-RS answers a successful delete with an empty response.
     */
    @DELETE
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public void delete(@PathParam(PARENT_ID_PARAM_NAME) String parentId, @PathParam(ENTITY_ID_PARAM_NAME) String patternId)
            throws KnownException {

        childRestCRUD.delete(parentId, patternId);
    }

    /**
     * This is also PUT, like update. JAX-RS prefers the template with more literal characters, so
     * a request to /batch comes here and is not read as update with the pattern id batch.
     */
    @PUT
    @Path("/batch")
    public BatchResult<SipProviderPatternRestItem> batch(@PathParam(PARENT_ID_PARAM_NAME) String parentId,
                                                         BatchItems<SipProviderPatternRestItem> batchItems)
            throws KnownException {

        return childRestCRUD.batch(parentId, batchItems);
    }
}
