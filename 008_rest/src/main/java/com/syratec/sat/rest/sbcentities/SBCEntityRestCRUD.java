/*
 * Exposes SBC entities as a JSON REST resource under sbc-entities, with list, create, read,
 * replace, patch, delete and batch endpoints. Each endpoint only forwards to one shared generic
 * RestCRUD. create() wires that RestCRUD once with the SBC_ENTITY type, the item class,
 * SBCEntityRestItemConverter, an auditing behaviour built from SBCEntityGeneralCRUDHandler and
 * Action.SBCENTITY_MODIFY, and a factory for fresh SBCEntityGeneralCRUDItem objects. Until
 * create() or setRestCRUD has run, restCRUD is null and every endpoint would throw
 * NullPointerException.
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
@Path(SBCEntityRestCRUD.PATH)
@EntityName(SBCEntityRestCRUD.ENTITY_NAME)
public class SBCEntityRestCRUD {

    public static final String PATH = "sbc-entities";
    public static final String ENTITY_NAME = "SBC Entity";

    private RestCRUD<SBCEntityGeneralCRUDItem, SBCEntityRestItem, Long> restCRUD;

    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        restCRUD.init(Entity.SBC_ENTITY, SBCEntityRestItem.class, new SBCEntityRestItemConverter(),
                new AuditableBehaviorFactory(SBCEntityGeneralCRUDHandler.class, Action.SBCENTITY_MODIFY),
                SBCEntityGeneralCRUDItem::new);
    }

    /**
     * Lets tests put a mock RestCRUD in place of the one create() builds.
     */
    @VisibleForTesting
    void setRestCRUD(RestCRUD<SBCEntityGeneralCRUDItem, SBCEntityRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @GET
    @Path(value = "/")
    public QueryResultItem<SBCEntityRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path(value = "/")
    public SBCEntityRestItem create(SBCEntityRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path(value = "/{id}")
    public SBCEntityRestItem read(@PathParam("id") String id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path(value = "/{id}")
    public SBCEntityRestItem update(@PathParam("id") String id, SBCEntityRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public SBCEntityRestItem patch(@PathParam("id") String id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path(value = "/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * JAX-RS prefers the template with more literal characters. PUT /batch therefore reaches this
     * method and not update with an id of batch.
     */
    @PUT
    @Path(value = "/batch")
    public BatchResult<SBCEntityRestItem> batch(BatchItems<SBCEntityRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
