/*
 * Serves clusters as a top-level JSON REST resource at "clusters", offering listing, creation,
 * read, full update, patch, delete and batch update. Every endpoint is a one-line delegation to a
 * RestCRUD that Seam's create callback builds. No parent id is involved. The setup passes
 * StringToLongIdConverter for path ids and ClusterRestItemConverter for bodies. Writes go through
 * an auditable handler factory tagged with CLUSTER_MODIFY.
 */
package com.syratec.sat.rest.cluster;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.cluster.ClusterCRUDHandler;
import com.syratec.sat.cluster.ClusterCRUDItem;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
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
@Name("clusterRestCRUD")
@Path(ClusterRestCRUD.PATH)
@EntityName(ClusterRestCRUD.ENTITY_NAME)
public class ClusterRestCRUD {

    public static final String PATH = "clusters";
    public static final String ENTITY_NAME = "Cluster";

    private RestCRUD<ClusterCRUDItem, ClusterRestItem, Long> restCRUD;

    /**
     * Package-private so that tests in the same package can inject a RestCRUD; a later create call
     * overwrites it.
     */
    void setRestCRUD(RestCRUD<ClusterCRUDItem, ClusterRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        // Argument order is entity kind, rest item class, id converter, item converter, handler
        // factory and CRUD item constructor.
        restCRUD.init(Entity.CLUSTER, ClusterRestItem.class,
                new StringToLongIdConverter(), new ClusterRestItemConverter(),
                new AuditableBehaviorFactory<>(ClusterCRUDHandler.class, Action.CLUSTER_MODIFY),
                ClusterCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<ClusterRestItem> select(
            @Context UriInfo uri
    ) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public ClusterRestItem create(ClusterRestItem item) throws KnownException {
        // The POST body is a ClusterRestItem, so the required and read-only rules documented on
        // its fields apply here.
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public ClusterRestItem read(
            @PathParam("id") String id
    ) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public ClusterRestItem update(
            @PathParam("id") String id,
            ClusterRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public ClusterRestItem patch(
            @PathParam("id") String id,
            PatchRestItem item) throws KnownException {
        // The body is a generic PatchRestItem rather than a ClusterRestItem, so this method does
        // not tie it to cluster fields.
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(
            @PathParam("id") String id
    ) throws KnownException {
        // The method returns void, so JAX-RS answers a successful call with 204 No Content and no
        // body.
        restCRUD.delete(id);
    }

    @PUT
    @Path("/batch")
    public BatchResult<ClusterRestItem> batch(
            BatchItems<ClusterRestItem> batchItems) throws KnownException {
        // PUT /clusters/batch is matched here rather than by update, since the literal segment
        // beats the {id} template.
        return restCRUD.batch(batchItems);
    }
}
