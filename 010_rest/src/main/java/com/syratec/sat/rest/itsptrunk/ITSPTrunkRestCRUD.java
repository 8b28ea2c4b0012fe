/*
 * Serves ITSP trunk groups as JSON, with list, create, read, update, patch, delete and batch
 * endpoints that each hand off to one RestCRUD. The delegate is created when the field is
 * declared. The Seam @Create hook then only initialises it. Changes go through an auditable
 * behaviour factory that records a modify action.
 */
package com.syratec.sat.rest.itsptrunk;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.itsptrunk.ITSPTrunkCRUDHandler;
import com.syratec.sat.itsptrunk.ItspTrunkCRUDItem;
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
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Produces("application/json")
@Consumes("application/json")
@Name("itspTrunkRestCRUD")
@Path("/sip/novatel-trunk-groups")
@EntityName("ITSP Trunk Group")
public class ITSPTrunkRestCRUD {


    /**
     * Created eagerly, so the field is never null, but it stays uninitialised until create() calls
     * init.
     */
    private RestCRUD<ItspTrunkCRUDItem, ITSPTrunkRestItem, Long> restCRUD = new RestCRUD<>();

    /**
     * Package-private setter; an instance injected before create() is the one that create() later
     * initialises.
     */
    void setRestCRUD(RestCRUD<ItspTrunkCRUDItem, ITSPTrunkRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        // Binds the delegate to the NOVATEL_SIP_TRUNK_GROUP entity, the converter, an auditable
        // behaviour over ITSPTrunkCRUDHandler tagged ITSPTRUNK_MODIFY, and a factory for empty
        // CRUD items.
        restCRUD.init(Entity.NOVATEL_SIP_TRUNK_GROUP,
                ITSPTrunkRestItem.class,
                new ITSPTrunkRestItemConverter(),
                new AuditableBehaviorFactory(ITSPTrunkCRUDHandler.class, Action.ITSPTRUNK_MODIFY),
                ItspTrunkCRUDItem::new);
    }


    /**
     * Reads the query parameters of the request from UriInfo and lets the delegate filter and page
     * the results.
     */
    @GET
    @Path("/")
    public QueryResultItem<ITSPTrunkRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public ITSPTrunkRestItem create(ITSPTrunkRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public ITSPTrunkRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public ITSPTrunkRestItem update(@PathParam("id") long id, ITSPTrunkRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    /**
     * Applies only the fields named in the PatchRestItem to the item identified by the path id.
     */
    @PATCH
    @Path("/{id}")
    public ITSPTrunkRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * The literal "/batch" path wins over "/{id}" in JAX-RS matching, so it is not taken as an
     * item id.
     */
    @PUT
    @Path("/batch")
    public BatchResult<ITSPTrunkRestItem> batch(BatchItems<ITSPTrunkRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }

}
