/*
 * Serves the top-level VCC config entries collection as JSON REST endpoints with no parent
 * resource. Every endpoint forwards its id and body unchanged to a RestCRUD delegate that the Seam
 * @Create method builds, so that method has to run before any request is served. The delegate is
 * given the entity kind, the REST item class, a converter, an auditable behaviour tied to the VCC
 * config modify action and a supplier of empty VccConfigItem instances.
 */
package com.syratec.sat.rest.vccconfig;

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
import com.syratec.sat.vccconfig.VccConfigCRUDHandler;
import com.syratec.sat.vccconfig.VccConfigItem;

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

@Name("vccConfigRestCRUD")
@Path("vcc-config-entries")
@EntityName("VCC Config Entry")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class VccConfigRestCRUD {

    private RestCRUD<VccConfigItem, VccConfigRestItem, Long> restCRUD;

    /**
     * Package-private way to replace the delegate; calling the Seam create method afterwards
     * replaces it again.
     */
    void setRestCRUD(RestCRUD<VccConfigItem, VccConfigRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    /**
     * Shares the name create with the POST endpoint below, but the two are told apart by their
     * parameter lists and annotations.
     */
    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        restCRUD.init(Entity.VCC_CONFIG_ENTRIES, VccConfigRestItem.class, new VccConfigRestItemConverter(),
                new AuditableBehaviorFactory(VccConfigCRUDHandler.class, Action.VCCCONFIG_MODIFY), VccConfigItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<VccConfigRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public VccConfigRestItem create(VccConfigRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public VccConfigRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public VccConfigRestItem update(@PathParam("id") long id, VccConfigRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public VccConfigRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * The literal /batch path outranks the /{id} template in JAX-RS matching, so this PUT does not
     * collide with update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<VccConfigRestItem> batch(BatchItems<VccConfigRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }

}
