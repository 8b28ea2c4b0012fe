/*
 * Exposes JSON query, create, read, update, patch, delete and batch endpoints for trusted origins
 * under trusted-origins. Each endpoint passes its arguments straight to a single RestCRUD. That
 * RestCRUD is built in the Seam create hook with TrustedOriginRestItemConverter, which also
 * derives the global flag from the tenant id. It also gets an auditable behavior factory over
 * OriginCRUDHandler that uses the trusted origin modify action.
 */
package com.syratec.sat.rest.trustedorigin;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.origin.OriginCRUDHandler;
import com.syratec.sat.origin.TrustedOriginCRUDItem;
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

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("trustedOriginRestCRUD")
@Path(TrustedOriginRestCRUD.PATH)
@EntityName(TrustedOriginRestCRUD.ENTITY_NAME)
public class TrustedOriginRestCRUD {
    public static final String PATH = "trusted-origins";

    public static final String ENTITY_NAME = "Trusted Origin";

    /* package-private */
    void setRestCRUD(RestCRUD<TrustedOriginCRUDItem, TrustedOriginRestItem, Long> restCRUD) {
        // Test hook; create() assigns a fresh RestCRUD, so a value set before that hook runs is
        // replaced.
        this.restCRUD = restCRUD;
    }

    private RestCRUD<TrustedOriginCRUDItem, TrustedOriginRestItem, Long> restCRUD;

    /**
     * Seam lifecycle hook, not the POST endpoint of the same name; restCRUD stays null until it
     * runs.
     */
    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        // A custom converter is used in place of a plain ReflectionConverter, so the global flag
        // is set whenever a rest item is converted into a CRUD item.
        restCRUD.init(
          Entity.TRUSTED_ORIGIN, TrustedOriginRestItem.class, new TrustedOriginRestItemConverter(),
          new AuditableBehaviorFactory(OriginCRUDHandler.class, Action.TRUSTEDORIGIN_MODIFY),
          TrustedOriginCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<TrustedOriginRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }
    
    @POST
    @Path("/")
    public TrustedOriginRestItem create(TrustedOriginRestItem item) throws KnownException {
        return restCRUD.create(item);
    }
    
    @GET
    @Path("/{id}")
    public TrustedOriginRestItem read(@PathParam("id") String id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public TrustedOriginRestItem update(@PathParam("id") String id, TrustedOriginRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }
    
    @PATCH
    @Path("/{id}")    
    public TrustedOriginRestItem patch(@PathParam("id") String id, PatchRestItem item) throws KnownException {
        // id and entityVersion carry Patchable(false) on the rest item, while origin and tenantId
        // do not.
        return restCRUD.patch(id, item);
    }
    
    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        restCRUD.delete(id);
    }
    
    @PUT
    @Path("/batch")
    public BatchResult<TrustedOriginRestItem> batch(BatchItems<TrustedOriginRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
