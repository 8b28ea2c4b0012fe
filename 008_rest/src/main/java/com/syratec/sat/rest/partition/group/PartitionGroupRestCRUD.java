/*
 * Exposes tenant groups as a JSON REST resource under the tenant-groups path, and every endpoint
 * forwards straight to one RestCRUD helper. The Seam @Create callback configures that helper once.
 * It passes the ACCOUNT_GROUP entity, the rest item class and its converter, an auditable behavior
 * factory, and the constructor for CRUD items. Each request method hands its path id, body or URI
 * to the helper unchanged and returns the helper's result, so conversion, querying and errors are
 * all decided inside RestCRUD.
 */
package com.syratec.sat.rest.partition.group;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.partitiongroup.PartitionGroupCRUDHandler;
import com.syratec.sat.partitiongroup.PartitionGroupCRUDItem;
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
@Name("partitionGroupRestCRUD")
@Path(PartitionGroupRestCRUD.PATH)
@EntityName(PartitionGroupRestCRUD.ENTITY_NAME)
public class PartitionGroupRestCRUD {
    public static final String PATH = "tenant-groups";
    public static final String ENTITY_NAME = "Tenant Group";

    /**
     * The helper is built when the object is constructed, so it exists before create() runs.
     * create() calls init on whatever the field holds at that moment, so a helper passed to
     * setRestCRUD before create() is the one that gets configured.
     */
    private RestCRUD<
            PartitionGroupCRUDItem,
            PartitionGroupRestItem,
            Long> restCRUD = new RestCRUD<>();

    void setRestCRUD(RestCRUD<
            PartitionGroupCRUDItem,
            PartitionGroupRestItem,
            Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        // AuditableBehaviorFactory pairs the handler class with Action.PARTITIONGROUP_MODIFY.
        // PartitionGroupCRUDItem::new is handed over as the factory for CRUD items.
        restCRUD.init(
                Entity.ACCOUNT_GROUP,
                PartitionGroupRestItem.class,
                new PartitionGroupRestItemConverter(),
                new AuditableBehaviorFactory(PartitionGroupCRUDHandler.class, Action.PARTITIONGROUP_MODIFY),
                PartitionGroupCRUDItem::new
        );
    }

    @GET
    @Path("/")
    public QueryResultItem<PartitionGroupRestItem> select(
            @Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public PartitionGroupRestItem create(PartitionGroupRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public PartitionGroupRestItem read(@PathParam("id") String id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public PartitionGroupRestItem update(@PathParam("id") String id, PartitionGroupRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public PartitionGroupRestItem patch(@PathParam("id") String id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * JAX-RS ranks the literal /batch segment above the /{id} template. So PUT tenant-groups/batch
     * reaches this method, not update with the id "batch".
     */
    @PUT
    @Path("/batch")
    public BatchResult<PartitionGroupRestItem> batch(BatchItems<PartitionGroupRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }

}
