/*
 * Exposes JSON endpoints under clusters/{clusterId}/properties for listing, creating, reading,
 * replacing, patching, deleting and batch-updating the properties of one cluster. Each endpoint
 * passes the cluster id from the path, plus any property id and body, straight to a shared
 * ChildRestCRUD helper, which does the work. That helper is built and configured in init, which
 * Seam calls when it creates the component, so every endpoint relies on init having run first. A
 * package-private setter lets another helper be put in its place.
 */
package com.syratec.sat.rest.cluster.properties;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.cluster.properties.ClusterPropertiesCRUDHandler;
import com.syratec.sat.cluster.properties.ClusterPropertiesCRUDItem;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.ChildRestCRUD;
import com.syratec.sat.rest.EntityName;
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

@Name("clusterPropertiesRestCRUD")
@Path("clusters/{clusterId}/properties")
@EntityName(
        value = "Cluster Property", parentName = "Cluster",
        entityIdParamName = ClusterPropertiesRestCRUD.ENTITY_ID_PARAM_NAME,
        parentEntityIdParamName = ClusterPropertiesRestCRUD.PARENT_ID_PARAM_NAME
)
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class ClusterPropertiesRestCRUD {

    public static final String PARENT_ID_PARAM_NAME = "clusterId";
    public static final String ENTITY_ID_PARAM_NAME = "propertyId";

    /**
     * Null until init or the setter runs; every endpoint dereferences it.
     */
    private ChildRestCRUD<ClusterPropertiesCRUDItem, ClusterPropertiesRestItem, Long> childRestCRUD;

    @Create
    public void init() {
        childRestCRUD = new ChildRestCRUD<>();
        // Arguments give the parent and child entities, the "cluster.id" string, the converter, an
        // auditable handler factory logging CLUSTERPROPERTIES_MODIFY, a supplier of fresh CRUD
        // items, and a function that reads an item's cluster id.
        childRestCRUD.init(
                Entity.CLUSTER, Entity.CLUSTER_PROPERTIES,
                "cluster.id",
                ClusterPropertiesRestItem.class,
                new ClusterPropertiesItemConverter(),
                new AuditableBehaviorFactory<>(ClusterPropertiesCRUDHandler.class, Action.CLUSTERPROPERTIES_MODIFY),
                ClusterPropertiesCRUDItem::new,
                item -> item.getCluster().getId()
        );
    }

    /**
     * Package-private, so code in the same package can replace the helper instead of relying on
     * init.
     */
    void setChildRestCRUD(ChildRestCRUD<ClusterPropertiesCRUDItem, ClusterPropertiesRestItem, Long> childRestCRUD) {
        this.childRestCRUD = childRestCRUD;
    }

    /**
     * The UriInfo is forwarded whole, so any query parameters reach ChildRestCRUD.select
     * unchanged.
     */
    @GET
    @Path("/")
    public QueryResultItem<ClusterPropertiesRestItem> select(
            @PathParam(PARENT_ID_PARAM_NAME) long parentId,
            @Context UriInfo uri) throws com.syratec.inf.interfaces.KnownException {
        return childRestCRUD.select(parentId, uri);
    }

    @POST
    @Path("/")
    public ClusterPropertiesRestItem create(
            @PathParam(PARENT_ID_PARAM_NAME) long parentId,
            ClusterPropertiesRestItem item) throws KnownException {
        return childRestCRUD.create(parentId, item);
    }

    @GET
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public ClusterPropertiesRestItem read(
            @PathParam(PARENT_ID_PARAM_NAME) long parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) long propertyId) throws KnownException {
        return childRestCRUD.read(parentId, propertyId);
    }

    @PUT
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public ClusterPropertiesRestItem update(
            @PathParam(PARENT_ID_PARAM_NAME) long parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) long propertyId,
            ClusterPropertiesRestItem item) throws KnownException {
        return childRestCRUD.update(parentId, propertyId, item);
    }

    /**
     * Takes a generic PatchRestItem, unlike PUT, which needs a full ClusterPropertiesRestItem.
     */
    @PATCH
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public ClusterPropertiesRestItem patch(
            @PathParam(PARENT_ID_PARAM_NAME) long parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) long propertyId,
            PatchRestItem item) throws KnownException {
        return childRestCRUD.patch(parentId, propertyId, item);
    }

    @DELETE
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public void delete(
            @PathParam(PARENT_ID_PARAM_NAME) long parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) long propertyId) throws KnownException {
        childRestCRUD.delete(parentId, propertyId);
    }

    /**
     * JAX-RS ranks the literal /batch path above the /{propertyId} template, so PUT /batch reaches
     * this method rather than update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<ClusterPropertiesRestItem> batch(@PathParam(PARENT_ID_PARAM_NAME) long parentId, BatchItems<ClusterPropertiesRestItem> batchItems) throws KnownException {
        return childRestCRUD.batch(parentId, batchItems);
    }
}
