/*
 * Exposes SIP providers as a JSON REST resource under sip/providers, with every endpoint
 * forwarding to one RestCRUD helper that Seam's create hook builds. Initialisation binds the
 * provider entity kind, SipProviderRestItem, its converter, an auditing behaviour on the general
 * provider CRUD handler with the provider modify action, and a constructor for empty CRUD items.
 * Path ids are declared as long, so JAX-RS parses them before the helper sees them. A non-numeric
 * segment fails that conversion, JAX-RS answers 404, and the helper is never called.
 */
package com.syratec.sat.rest.sipprovider;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.sipprovider.SipProviderGeneralCRUDHandler;
import com.syratec.sat.sipprovider.SipProviderGeneralCRUDItem;
import com.google.common.annotations.VisibleForTesting;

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

@Produces({"application/json"})
@Consumes(value = {MediaType.APPLICATION_JSON})
@Name("sipProviderRestCRUD")
@Path(SipProviderRestCRUD.PATH)
@EntityName(SipProviderRestCRUD.ENTITY_NAME)
public class SipProviderRestCRUD {
    public static final String PATH = "sip/providers";
    public static final String ENTITY_NAME = "SIP Provider";
    // Stays null until create() or setRestCRUD assigns it, and every endpoint dereferences it.
    private RestCRUD<SipProviderGeneralCRUDItem, SipProviderRestItem, Long> restCRUD;

    // This must run before any request is served; Seam invokes it once when the component is
    // created.
    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        restCRUD.init(
            Entity.SIP_PROVIDER,
            SipProviderRestItem.class,
            new SipProviderRestItemConverter(),
            new AuditableBehaviorFactory(SipProviderGeneralCRUDHandler.class, Action.SIPPROVIDER_MODIFY),
            SipProviderGeneralCRUDItem::new
        );
    }

    @GET
    @Path("/")
    public QueryResultItem<SipProviderRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public SipProviderRestItem create(SipProviderRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    // The primitive long is autoboxed to the helper's Long id type, so a null id cannot reach the
    // helper from this path.
    @GET
    @Path("/{id}")
    public SipProviderRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public SipProviderRestItem update(@PathParam("id") long id, SipProviderRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public SipProviderRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    // Batch changes come in through PUT on a literal path, which JAX-RS matches ahead of the {id}
    // template for the same verb.
    @PUT
    @Path("/batch")
    public BatchResult<SipProviderRestItem> batch(BatchItems<SipProviderRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }


    // Protected and flagged for tests so that a mock helper can replace the one create() builds.
    @VisibleForTesting
    protected void setRestCRUD(RestCRUD<SipProviderGeneralCRUDItem, SipProviderRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }
}
