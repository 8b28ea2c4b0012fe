/*
 * Exposes SIP registrations as a top-level JSON resource at /sip/registrations, with query,
 * create, read, update, patch, delete and batch routes. The Seam @Create hook builds one RestCRUD
 * delegate, configured with the registration converter, an auditable behavior factory tied to the
 * registration handler and Action.SIPREGISTRATION_MODIFY, and a CRUD item constructor reference.
 * Each route passes its id and body straight to that delegate, and no parent id is involved.
 */
package com.syratec.sat.rest.sipprovider.registration;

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
import com.syratec.sat.sipprovider.registration.SipRegistrationCRUDHandler;
import com.syratec.sat.sipprovider.registration.SipRegistrationCRUDItem;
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

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("sipRegistrationRestCRUD")
@Path("/sip/registrations")
@EntityName("SIP Registration")
public class SipRegistrationRestCRUD {

    /**
     * Null until create() or setRestCRUD assigns it; every route dereferences it.
     */
    private RestCRUD<SipRegistrationCRUDItem, SipRegistrationRestItem, Long> restCRUD;

    /**
     * Seam invokes this no-argument overload on component creation; the POST create(item) below is
     * a separate overload, so any signature change must keep the two distinct.
     */
    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        restCRUD.init(
                Entity.SIP_REGISTRATION,
                SipRegistrationRestItem.class,
                new SipRegistrationRestItemConverter(),
                new AuditableBehaviorFactory(SipRegistrationCRUDHandler.class, Action.SIPREGISTRATION_MODIFY),
                SipRegistrationCRUDItem::new
        );
    }

    @GET
    @Path("/")
    public QueryResultItem<SipRegistrationRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public SipRegistrationRestItem create(SipRegistrationRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    /**
     * The id is a boxed Long here, unlike the primitive ids of the pattern resources; a
     * non-numeric segment still fails JAX-RS conversion with 404.
     */
    @GET
    @Path("/{id}")
    public SipRegistrationRestItem read(@PathParam("id") Long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public SipRegistrationRestItem update(@PathParam("id") Long id, SipRegistrationRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public SipRegistrationRestItem patch(@PathParam("id") Long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") Long id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * The literal /batch outranks the /{id} template in JAX-RS matching, so PUT /batch arrives
     * here and not at update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<SipRegistrationRestItem> batch(BatchItems<SipRegistrationRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }

    /**
     * Replaces the delegate that create() builds, so tests can inject their own RestCRUD.
     */
    @VisibleForTesting
    protected void setRestCRUD(RestCRUD<SipRegistrationCRUDItem, SipRegistrationRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }
}
