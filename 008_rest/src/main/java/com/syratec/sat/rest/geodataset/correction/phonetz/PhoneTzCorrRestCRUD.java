/*
 * Serves phone time zone corrections as JSON under geo/corrections/phone-timezones. Seam
 * constructs the component and invokes the no-argument create(). That method builds the single
 * RestCRUD that all endpoints share, wiring in the entity type, PhoneTzCorrRestItem, its
 * converter, an auditable behavior factory tied to PhoneTzCorrCRUDHandler with the time zone
 * modify action, and a PhoneTzCorrCRUDItem constructor. Each resource method forwards its path id,
 * body or query URI to that delegate and returns what it gives back, so this class holds routing
 * only.
 */
package com.syratec.sat.rest.geodataset.correction.phonetz;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.geodataset.phonetz.PhoneTzCorrCRUDHandler;
import com.syratec.sat.geodataset.phonetz.PhoneTzCorrCRUDItem;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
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

@Produces(value = MediaType.APPLICATION_JSON)
@Consumes(value = MediaType.APPLICATION_JSON)
@Name("phoneTzCorrRestCRUD")
@Path(PhoneTzCorrRestCRUD.PATH)
@EntityName(PhoneTzCorrRestCRUD.ENTITY_NAME)
public class PhoneTzCorrRestCRUD {
    public static final String PATH = "geo/corrections/phone-timezones";
    public static final String ENTITY_NAME = "Phone Time Zone Correction";

    /**
     * Stays null until create() has run; any request arriving earlier would fail on this field.
     */
    private RestCRUD<PhoneTzCorrCRUDItem, PhoneTzCorrRestItem, Long> restCRUD;

    /**
     * Package-private hook for placing a ready delegate; create() overwrites it if called
     * afterwards.
     */
    void setRestCRUD(RestCRUD<PhoneTzCorrCRUDItem, PhoneTzCorrRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        // Unlike the region resource, this one uses its own CRUD item type, PhoneTzCorrCRUDItem,
        // for both the converter and the item factory.
        restCRUD.init(
                Entity.PHONE_TZ_CORR,
                PhoneTzCorrRestItem.class,
                new PhoneTzCorrRestItemConverter(),
                new AuditableBehaviorFactory(PhoneTzCorrCRUDHandler.class, Action.PHONETZCORR_MODIFY),
                PhoneTzCorrCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<PhoneTzCorrRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    /**
     * Same name as the Seam lifecycle method, told apart by the item parameter; this one handles
     * POST.
     */
    @POST
    @Path("/")
    public PhoneTzCorrRestItem create(PhoneTzCorrRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public PhoneTzCorrRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public PhoneTzCorrRestItem update(@PathParam("id") long id, PhoneTzCorrRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public PhoneTzCorrRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * The literal /batch path outranks the /{id} template in JAX-RS matching, so bulk PUTs never
     * land in update().
     */
    @PUT
    @Path("/batch")
    public BatchResult<PhoneTzCorrRestItem> batch(BatchItems<PhoneTzCorrRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
