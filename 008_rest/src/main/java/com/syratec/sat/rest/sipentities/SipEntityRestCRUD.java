/*
 * Exposes SIP entities as a JSON REST resource under sip/entities, and every endpoint passes its
 * request unchanged to one shared RestCRUD helper. Seam's create hook builds and initialises that
 * helper once. It supplies the entity kind, the REST item class, a converter, an auditing
 * behaviour tied to the SIP entity CRUD handler and its modify action, and a constructor for empty
 * CRUD items. Until that hook runs the helper field is null, and any endpoint called before then
 * would fail on it. Ids arrive as raw path strings and are forwarded as strings.
 */
package com.syratec.sat.rest.sipentities;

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
import com.syratec.sat.sipentity.SipEntityCRUDHandler;
import com.syratec.sat.sipentity.SipEntityCRUDItem;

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
@Name("sipEntityRestCRUD")
@Path(SipEntityRestCRUD.PATH)
@EntityName(SipEntityRestCRUD.ENTITY_NAME)
public class SipEntityRestCRUD {
    public static final String PATH = "sip/entities";
    public static final String ENTITY_NAME = "SIP Entity";
    // Generic helper typed by CRUD item, REST item and Long id; it is assigned only by create() or
    // setRestCRUD.
    private RestCRUD<SipEntityCRUDItem, SipEntityRestItem, Long> restCRUD;

    // Package-private so tests in the same package can inject a prepared helper instead of relying
    // on create().
    void setRestCRUD(RestCRUD<SipEntityCRUDItem, SipEntityRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    // Seam calls this once after building the component; it is an overload of, and separate from,
    // the POST create endpoint below.
    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        restCRUD.init(
            Entity.SIP_ENTITY,
            SipEntityRestItem.class,
            new SipEntityItemConverter(),
            new AuditableBehaviorFactory(SipEntityCRUDHandler.class, Action.SIPENTITY_MODIFY),
            SipEntityCRUDItem::new
        );
    }

    // The whole UriInfo is handed over so the helper can read the query parameters of the request
    // itself.
    @GET
    @Path("/")
    public QueryResultItem<SipEntityRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public SipEntityRestItem create(SipEntityRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public SipEntityRestItem read(@PathParam("id") String id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public SipEntityRestItem update(@PathParam("id") String id, SipEntityRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public SipEntityRestItem patch(@PathParam("id") String id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        restCRUD.delete(id);
    }

    // JAX-RS matching prefers the literal batch segment over the {id} template, so a PUT to batch
    // is not treated as an update of an item whose id is "batch".
    @PUT
    @Path("/batch")
    public BatchResult<SipEntityRestItem> batch(BatchItems<SipEntityRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }

}
