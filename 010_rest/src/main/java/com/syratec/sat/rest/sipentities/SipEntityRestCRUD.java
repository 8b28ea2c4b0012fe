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

/**
 * JSON resource at /sip/entities; every operation delegates to restCRUD, which create() builds.
 */
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("sipEntityRestCRUD")
@Path("/sip/entities")
@EntityName("SIP Entity")
public class SipEntityRestCRUD {

    /**
     * Null until the Seam create() hook runs or setRestCRUD assigns it; requests before then fail.
     */
    private RestCRUD<SipEntityCRUDItem, SipEntityRestItem, Long> restCRUD;

    /**
     * Package-private so code in the same package can supply its own instance; create() overwrites
     * it if it runs afterwards.
     */
    void setRestCRUD(RestCRUD<SipEntityCRUDItem, SipEntityRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    /**
     * Seam lifecycle hook, not an HTTP method; only the overload taking an item handles POST.
     */
    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        // Binds the entity type, REST class, converter, audited handler logging SIPENTITY_MODIFY,
        // and a factory for blank CRUD items.
        restCRUD.init(
                Entity.SIP_ENTITY,
                SipEntityRestItem.class,
                new SipEntityItemConverter(),
                new AuditableBehaviorFactory(SipEntityCRUDHandler.class, Action.SIPENTITY_MODIFY),
                SipEntityCRUDItem::new
        );
    }

    /**
     * Select a list of SIP Entity items.
     * <p>
     * This is the multi-read operation for this resource.
     *
     * @param uri describes the input query; as parameters via GET
     * @return a list of SIP Entity items
     * @throws KnownException if an error occurs while selecting SIP Entity items
     */
    @GET
    @Path("/")
    public QueryResultItem<SipEntityRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    /**
     * Create a SIP Entity item.
     *
     * @param item SIP Entity item to be created
     * @return the created SIP Entity
     * @throws KnownException if an error occurs while creating the SIP Entity
     */
    @POST
    @Path("/")
    public SipEntityRestItem create(SipEntityRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    /**
     * Read a SIP Entity item by its ID.
     *
     * @param id the ID of the SIP Entity to be read
     * @return the read SIP Entity
     * @throws KnownException if an error occurs while reading the SIP Entity
     */
    @GET
    @Path("/{id}")
    public SipEntityRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    /**
     * Update a SIP Entity item by its ID.
     *
     * @param id   the ID of the SIP Entity to be updated
     * @param item the updated SIP Entity item
     * @return the updated SIP Entity
     * @throws KnownException if an error occurs while updating the SIP Entity
     */
    @PUT
    @Path("/{id}")
    public SipEntityRestItem update(@PathParam("id") long id, SipEntityRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    /**
     * Patch a SIP Entity item by its ID.
     *
     * @param id   the ID of the SIP Entity to be patched
     * @param item the patch to apply to the SIP Entity
     * @return the patched SIP Entity
     * @throws KnownException if an error occurs while patching the SIP Entity
     */
    @PATCH
    @Path("/{id}")
    public SipEntityRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        // Takes a PatchRestItem describing changes, not a full SipEntityRestItem.
        return restCRUD.patch(id, item);
    }

    /**
     * Delete a SIP Entity item by its ID.
     *
     * @param id the ID of the SIP Entity to be deleted
     * @throws KnownException if an error occurs while deleting the SIP Entity
     */
    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * Perform batch SIP Entity CRUD operations.
     *
     * @param batchItems a collection of batch items on which to perform CRUD
     * @return collection of batch item responses
     * @throws KnownException if an error occurs while processing the batch
     */
    @PUT
    @Path("/batch")
    public BatchResult<SipEntityRestItem> batch(BatchItems<SipEntityRestItem> batchItems) throws KnownException {
        // JAX-RS prefers the literal /batch over /{id} for PUT, so "batch" never reaches update as
        // an id.
        return restCRUD.batch(batchItems);
    }
}
