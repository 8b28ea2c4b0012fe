/*
 * A JSON REST resource for the properties that belong to one cloud environment, mounted under
 * cloud-environments/{cloudEnvId}/properties. Every endpoint takes the parent id from the path and
 * hands the call to a ChildRestCRUD delegate, which does the real work. The Seam @Create callback
 * builds and configures that delegate. The package-private setter can swap it for another
 * instance. No endpoint can run until one of the two has set the delegate.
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

@Produces({MediaType.APPLICATION_JSON})
@Consumes({MediaType.APPLICATION_JSON})
@Name("cloudEnvPropertyRestCRUD")
@Path("cloud-environments/{cloudEnvId}/properties")
@EntityName(value = "Cloud Environment Property", parentName = "Cloud Environment ", entityIdParamName = "propertyId",
        parentEntityIdParamName = "cloudEnvId")
public class CloudEnvPropertyRestCRUD {
    // Must equal the {cloudEnvId} placeholder in the class @Path and the parentEntityIdParamName
    // in @EntityName; if the names drift apart, @PathParam finds nothing to bind.
    public static final String PARENT_ID_PARAM_NAME = "cloudEnvId";
    // Must equal the {propertyId} placeholder in the item paths and the entityIdParamName in
    // @EntityName.
    public static final String ENTITY_ID_PARAM_NAME = "propertyId";

    // Every endpoint dereferences this delegate, so it stays null until create() or the setter
    // assigns it.
    private ChildRestCRUD<CloudEnvPropertyCRUDItem, CloudEnvPropertyRestItem, Long> childRestCRUD;

    void setChildRestCRUD(ChildRestCRUD<CloudEnvPropertyCRUDItem, CloudEnvPropertyRestItem, Long> restCRUD) {
        childRestCRUD = restCRUD;
    }

    // Runs when Seam creates the component. The call to init names the parent entity (CLOUD_ENV),
    // the child entity, the property path "cloudEnv.id" and the REST item class. It also supplies
    // the converter and an audit factory that ties CloudEnvPropertyCRUDHandler to the
    // CLOUDENVPROPERTY_MODIFY action. The last two arguments are a factory for empty CRUD items
    // and a getter that reads the parent id back from an item.
    @Create
    public void create() {
        childRestCRUD = new ChildRestCRUD<>();
        childRestCRUD.init(Entity.CLOUD_ENV, Entity.CLOUD_ENV_PROPERTY, "cloudEnv.id", CloudEnvPropertyRestItem.class,
                new CloudEnvPropertyRestItemConverter(), new AuditableBehaviorFactory<>(
                        CloudEnvPropertyCRUDHandler.class, Action.CLOUDENVPROPERTY_MODIFY),
                CloudEnvPropertyCRUDItem::new, CloudEnvPropertyCRUDItem::getCloudEnvId);
    }

    // Lists the properties of one environment. The request's UriInfo goes to the delegate
    // unchanged, so the delegate reads any query parameters itself.
    @GET
    @Path("/")
    public QueryResultItem<CloudEnvPropertyRestItem> select(
            @PathParam(PARENT_ID_PARAM_NAME) long parentId,
            @Context UriInfo uri) throws KnownException {
        return childRestCRUD.select(parentId, uri);
    }

    @POST
    @Path("/")
    public CloudEnvPropertyRestItem create(
            @PathParam(PARENT_ID_PARAM_NAME) long parentId,
            CloudEnvPropertyRestItem item) throws KnownException {
        return childRestCRUD.create(parentId, item);
    }

    @GET
    @Path("/{propertyId}")
    public CloudEnvPropertyRestItem read(
            @PathParam(PARENT_ID_PARAM_NAME) long parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) long propertyId) throws KnownException {
        return childRestCRUD.read(parentId, propertyId);
    }

    // PUT sends a complete REST item, while PATCH below sends a PatchRestItem describing only the
    // changes.
    @PUT
    @Path("/{propertyId}")
    public CloudEnvPropertyRestItem update(
            @PathParam(PARENT_ID_PARAM_NAME) long parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) long propertyId,
            CloudEnvPropertyRestItem item) throws KnownException {
        return childRestCRUD.update(parentId, propertyId, item);
    }

    @PATCH
    @Path("/{propertyId}")
    public CloudEnvPropertyRestItem patch(
            @PathParam(PARENT_ID_PARAM_NAME) long parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) long propertyId,
            PatchRestItem item) throws KnownException {
        return childRestCRUD.patch(parentId, propertyId, item);
    }

    @DELETE
    @Path("/{propertyId}")
    public void delete(
            @PathParam(PARENT_ID_PARAM_NAME) long parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) long propertyId) throws KnownException {
        childRestCRUD.delete(parentId, propertyId);
    }

    // PUT /batch does not clash with PUT /{propertyId}, because JAX-RS prefers the literal segment
    // over the template; "batch" would also fail to convert to the long propertyId.
    @PUT
    @Path("/batch")
    public BatchResult<CloudEnvPropertyRestItem> batch(
            @PathParam(PARENT_ID_PARAM_NAME) long parentId,
            BatchItems<CloudEnvPropertyRestItem> batchItems) throws KnownException {
        return childRestCRUD.batch(parentId, batchItems);
    }
}
