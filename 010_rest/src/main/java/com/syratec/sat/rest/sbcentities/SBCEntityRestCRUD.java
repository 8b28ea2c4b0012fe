/*
 * Serves the /sbc-entities resource as JSON, mapping GET, POST, PUT, PATCH, DELETE and a batch PUT
 * onto one generic RestCRUD helper. Each request method passes its arguments through unchanged and
 * returns what the helper returns. Either create() or setRestCRUD() must set the helper before any
 * request arrives; otherwise every handler fails with a NullPointerException.
 */
package com.syratec.sat.rest.sbcentities;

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
import com.syratec.sat.sbcentity.SBCEntityGeneralCRUDHandler;
import com.syratec.sat.sbcentity.SBCEntityGeneralCRUDItem;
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
@Name("sbcEntityRestCRUD")
@Path("/sbc-entities")
@EntityName("SBC Entity")
public class SBCEntityRestCRUD {

    /**
     * Shared by every request handler; the type arguments fix the CRUD item, the REST item and
     * Long identifiers.
     */
    private RestCRUD<SBCEntityGeneralCRUDItem, SBCEntityRestItem, Long> restCRUD;

    /**
     * Seam calls this no-argument create() when it builds the component; it is a separate overload
     * from the POST create(item) below.
     */
    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        // Binds the helper to the SBC entity type, the REST item class, the reflection-based
        // converter, an auditable behavior built on SBCEntityGeneralCRUDHandler with the
        // SBCENTITY_MODIFY action, and a constructor reference for new CRUD items.
        restCRUD.init(Entity.SBC_ENTITY, SBCEntityRestItem.class, new SBCEntityRestItemConverter(), new AuditableBehaviorFactory(SBCEntityGeneralCRUDHandler.class, Action.SBCENTITY_MODIFY), SBCEntityGeneralCRUDItem::new);
    }

    @VisibleForTesting
    void setRestCRUD(RestCRUD<SBCEntityGeneralCRUDItem, SBCEntityRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @GET
    @Path("/")
    public QueryResultItem<SBCEntityRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public SBCEntityRestItem create(SBCEntityRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public SBCEntityRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public SBCEntityRestItem update(@PathParam("id") long id, SBCEntityRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public SBCEntityRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    @PUT
    @Path("/batch")
    public BatchResult<SBCEntityRestItem> batch(BatchItems<SBCEntityRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
