/*
 * Exposes JSON REST endpoints for the aliases of one SIP provider, nested under the provider id in
 * the URL. Seam creates the component and calls init, which builds a single ChildRestCRUD wired
 * with the provider and alias entity types, a converter between REST and backend items, and a
 * behavior factory tied to the SIPPROVIDERALIASES_MODIFY action. Every endpoint then passes its
 * path ids, still as strings, and its body to that shared delegate and returns its result
 * unchanged, so init must have run before any request arrives.
 */
package com.syratec.sat.rest.sipprovider.aliases;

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
import com.syratec.sat.sipprovider.alias.AliasItem;
import com.syratec.sat.sipprovider.alias.SipProviderAliasCRUDHandler;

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

@Produces({MediaType.APPLICATION_JSON})
@Consumes({MediaType.APPLICATION_JSON})
@Name("sipProviderAliasesRestCRUD")
@Path(SipProviderAliasesRestCRUD.PATH)
@EntityName(
        value = SipProviderAliasesRestCRUD.ENTITY_NAME,
        parentName = "SIP Provider",
        entityIdParamName = SipProviderAliasesRestCRUD.ENTITY_ID_PARAM_NAME,
        parentEntityIdParamName = SipProviderAliasesRestCRUD.PARENT_ID_PARAM_NAME
)
public class SipProviderAliasesRestCRUD {

    public static final String PARENT_ID_PARAM_NAME = "providerId";
    public static final String ENTITY_ID_PARAM_NAME = "aliasId";
    // Each endpoint path is appended to this template; for example GET sip/providers/7/aliases/12
    // reaches read with parentId "7" and aliasId "12".
    public static final String PATH = "sip/providers/{" + PARENT_ID_PARAM_NAME + "}/aliases";
    public static final String ENTITY_NAME = "SIP Provider Alias";

    // One delegate shared by all endpoints; it stays null until init or setChildRestCRUD assigns
    // it.
    private ChildRestCRUD<AliasItem, SipProviderAliasesRestItem, Long> childRestCRUD;

    @Create
    public void init() {
        childRestCRUD = new ChildRestCRUD<>();
        // The last argument reads the owning provider id from a backend AliasItem, and
        // AliasItem::new supplies fresh backend items; "sipProvider.id" is the property path
        // handed over alongside the two entity types.
        childRestCRUD.init(Entity.SIP_PROVIDER, Entity.SIP_PROVIDER_ALIAS, "sipProvider.id", SipProviderAliasesRestItem.class,
                new SipProviderAliasesItemConverter(), new AuditableBehaviorFactory<>(SipProviderAliasCRUDHandler.class, Action.SIPPROVIDERALIASES_MODIFY), AliasItem::new,
                aliasItem -> aliasItem.getSipProviderId());
    }

    // Package-private hook that replaces the delegate built by init; a later call to init would
    // overwrite whatever was set here.
    void setChildRestCRUD(ChildRestCRUD<AliasItem, SipProviderAliasesRestItem, Long> childRestCRUD) {
        this.childRestCRUD = childRestCRUD;
    }

    @GET
    @Path("/")
    public QueryResultItem<SipProviderAliasesRestItem> select(@PathParam(PARENT_ID_PARAM_NAME) String parentId, @Context UriInfo uri) throws KnownException {
        // The UriInfo carries the whole request URI, including its query string, so any query
        // parameters reach the delegate untouched.
        return childRestCRUD.select(parentId, uri);
    }

    @POST
    @Path("/")
    public SipProviderAliasesRestItem create(@PathParam(PARENT_ID_PARAM_NAME) String parentId, SipProviderAliasesRestItem item) throws KnownException {
        return childRestCRUD.create(parentId, item);
    }

    @GET
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SipProviderAliasesRestItem read(@PathParam(PARENT_ID_PARAM_NAME) String parentId, @PathParam(ENTITY_ID_PARAM_NAME) String aliasId) throws KnownException {
        return childRestCRUD.read(parentId, aliasId);
    }

    @PUT
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SipProviderAliasesRestItem update(@PathParam(PARENT_ID_PARAM_NAME) String parentId, @PathParam(ENTITY_ID_PARAM_NAME) String aliasId, SipProviderAliasesRestItem item) throws KnownException {
        return childRestCRUD.update(parentId, aliasId, item);
    }

    @PATCH
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public SipProviderAliasesRestItem patch(@PathParam(PARENT_ID_PARAM_NAME) String parentId, @PathParam(ENTITY_ID_PARAM_NAME) String aliasId, PatchRestItem item) throws KnownException {
        return childRestCRUD.patch(parentId, aliasId, item);
    }

    @DELETE
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public void delete(@PathParam(PARENT_ID_PARAM_NAME) String parentId, @PathParam(ENTITY_ID_PARAM_NAME) String aliasId) throws KnownException {
        childRestCRUD.delete(parentId, aliasId);
    }

    // Shares the PUT method with update, but JAX-RS prefers the literal /batch segment over the
    // {aliasId} template, so PUT .../aliases/batch lands here rather than updating an alias with
    // id "batch".
    @PUT
    @Path("/batch")
    public BatchResult<SipProviderAliasesRestItem> batch(@PathParam(PARENT_ID_PARAM_NAME) String parentId,
                                                         BatchItems<SipProviderAliasesRestItem> batchItems) throws KnownException {
        return childRestCRUD.batch(parentId, batchItems);
    }
}
