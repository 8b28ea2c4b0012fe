/*
 * Serves cloud environment properties as a JSON REST resource nested under one environment, so
 * every URL carries the parent id in the {cloudEnvId} placeholder and single items add a
 * {propertyId} segment. Each endpoint forwards the parent id, plus the item id and request body
 * where it has them, to a ChildRestCRUD that Seam's create callback builds. That setup names the
 * parent and child entity kinds and the "cloudEnv.id" parent link. It also supplies the
 * getCloudEnvId accessor and an auditable handler factory tagged with CLOUDENVPROPERTY_MODIFY.
 * Only delegation happens here; validation and storage belong to ChildRestCRUD and the handler.
 */
package com.syratec.sat.rest.cloudenv.properties;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.cloudenv.property.CloudEnvPropertyCRUDHandler;
import com.syratec.sat.cloudenv.property.CloudEnvPropertyCRUDItem;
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

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("cloudEnvPropertyRestCRUD")
@Path(CloudEnvPropertyRestCRUD.PATH)
@EntityName(value = CloudEnvPropertyRestCRUD.ENTITY_NAME,
        parentName = "Cloud Environment",
        entityIdParamName = CloudEnvPropertyRestCRUD.ENTITY_ID_PARAM_NAME,
        parentEntityIdParamName = CloudEnvPropertyRestCRUD.PARENT_ID_PARAM_NAME)
public class CloudEnvPropertyRestCRUD {

    public static final String PARENT_ID_PARAM_NAME = "cloudEnvId";
    public static final String ENTITY_ID_PARAM_NAME = "propertyId";

    /**
     * For example, a request to cloud-environments/7/properties/42 binds parentId to "7" and id to
     * "42".
     */
    public static final String PATH = "cloud-environments/{" + PARENT_ID_PARAM_NAME + "}/properties";
    public static final String ENTITY_NAME = "Cloud Environment Property";


    /**
     * Null until create or setChildRestCRUD runs; the setter is package-private so that tests in
     * this package can inject one.
     */
    private ChildRestCRUD<CloudEnvPropertyCRUDItem, CloudEnvPropertyRestItem, Long> childRestCRUD;

    void setChildRestCRUD(ChildRestCRUD<CloudEnvPropertyCRUDItem, CloudEnvPropertyRestItem, Long> childRestCRUD) {
        this.childRestCRUD = childRestCRUD;
    }

    @Create
    public void create() {
        childRestCRUD = new ChildRestCRUD<>();
        // The parent entity kind comes before the child kind; the "cloudEnv.id" path and
        // getCloudEnvId are both handed over to relate each property to the parentId taken from
        // the URL.
        childRestCRUD.init(Entity.CLOUD_ENV, Entity.CLOUD_ENV_PROPERTY, "cloudEnv.id",
                CloudEnvPropertyRestItem.class, new CloudEnvPropertyRestItemConverter(),
                new AuditableBehaviorFactory<>(CloudEnvPropertyCRUDHandler.class,
                        Action.CLOUDENVPROPERTY_MODIFY),
                CloudEnvPropertyCRUDItem::new, CloudEnvPropertyCRUDItem::getCloudEnvId);
    }

    @GET
    @Path("/")
    public QueryResultItem<CloudEnvPropertyRestItem> select(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @Context UriInfo uri
    ) throws KnownException {
        // Each endpoint passes parentId first, so every operation is scoped to a single cloud
        // environment.
        return childRestCRUD.select(parentId, uri);
    }

    @POST
    @Path("/")
    public CloudEnvPropertyRestItem create(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            CloudEnvPropertyRestItem item) throws KnownException {
        return childRestCRUD.create(parentId, item);
    }

    @GET
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public CloudEnvPropertyRestItem read(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) String id
    ) throws KnownException {
        return childRestCRUD.read(parentId, id);
    }

    @PUT
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public CloudEnvPropertyRestItem update(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) String id,
            CloudEnvPropertyRestItem item) throws KnownException {
        // PUT takes a complete CloudEnvPropertyRestItem, while the PATCH endpoint below takes a
        // generic PatchRestItem instead.
        return childRestCRUD.update(parentId, id, item);
    }

    @PATCH
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public CloudEnvPropertyRestItem patch(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) String id,
            PatchRestItem item) throws KnownException {
        return childRestCRUD.patch(parentId, id, item);
    }

    @DELETE
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public void delete(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) String id
    ) throws KnownException {
        childRestCRUD.delete(parentId, id);
    }

    /**
     * The literal "/batch" segment wins over the "/{propertyId}" template under JAX-RS matching,
     * so PUT .../properties/batch reaches this method rather than update with the id "batch".
     */
    @PUT
    @Path("/batch")
    public BatchResult<CloudEnvPropertyRestItem> batch(
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            BatchItems<CloudEnvPropertyRestItem> batchItems) throws KnownException {
        return childRestCRUD.batch(parentId, batchItems);
    }

}
