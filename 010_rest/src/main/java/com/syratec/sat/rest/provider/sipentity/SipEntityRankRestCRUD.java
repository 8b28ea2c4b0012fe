/*
 * Serves JSON endpoints under /provider-sip-entities for the rank relations between providers and
 * SIP entities. Each endpoint hands its arguments unchanged to one shared RestCRUD and returns
 * that call's result. Seam calls create() once the component is built. create() makes the RestCRUD
 * and configures it with the entity constant, the REST item class, a converter, a transactional
 * factory over SipEntityRankCRUDHandler, and a way to build fresh CRUD items. No endpoint works
 * until that set-up has run or a RestCRUD has been passed to the setter.
 */
package com.syratec.sat.rest.provider.sipentity;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.provider.sipentity.SipEntityRankCRUDHandler;
import com.syratec.sat.provider.sipentity.SipEntityRankCRUDItem;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.TransactionalBehaviorFactory;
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
@Name("sipEntityRankRestCRUD")
@Path("/provider-sip-entities")
@EntityName("Provider - SIP Entity Rank Relation")
public class SipEntityRankRestCRUD {

    private RestCRUD<SipEntityRankCRUDItem, SipEntityRankRestItem, Long> restCRUD;

    /**
     * Package-private, so only code in this package can put a prepared RestCRUD here; a later
     * create() call replaces it.
     */
    void setRestCRUD(RestCRUD<SipEntityRankCRUDItem, SipEntityRankRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        // The constructor reference lets RestCRUD make new SipEntityRankCRUDItem instances. The
        // converter maps those items to and from the JSON item.
        restCRUD.init(Entity.PROVIDER_SIP_ENTITY,
                SipEntityRankRestItem.class,
                new SipEntityRankRestItemConverter(),
                new TransactionalBehaviorFactory(SipEntityRankCRUDHandler.class),
                SipEntityRankCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<SipEntityRankRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public SipEntityRankRestItem create(SipEntityRankRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public SipEntityRankRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public SipEntityRankRestItem update(@PathParam("id") long id, SipEntityRankRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    /**
     * The body is a PatchRestItem rather than a full item, so a client sends only the changes it
     * wants.
     */
    @PATCH
    @Path("/{id}")
    public SipEntityRankRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * JAX-RS prefers a literal path segment over a template, so PUT /batch comes here and not to
     * update with id "batch".
     */
    @PUT
    @Path("/batch")
    public BatchResult<SipEntityRankRestItem> batch(BatchItems<SipEntityRankRestItem> batchItems)
            throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
