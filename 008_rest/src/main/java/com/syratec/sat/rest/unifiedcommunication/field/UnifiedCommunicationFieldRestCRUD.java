/*
 * Exposes the fields of one unified communication as a JSON REST resource nested under its
 * parent's id, with list, create, read, replace, patch, delete and batch endpoints. Each endpoint
 * passes its path ids and body unchanged to a single ChildRestCRUD delegate and returns its
 * result. The delegate is built and configured in init, which Seam runs when the component is
 * created, so every endpoint depends on init having run first. The delegate is told which parent
 * and child entities apply, how to filter children by parent, how to convert items and which
 * handler and audit action to use.
 */
package com.syratec.sat.rest.unifiedcommunication.field;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.ChildRestCRUD;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.unifiedcommunication.field.UnifiedCommunicationFieldCRUDHandler;
import com.syratec.sat.unifiedcommunication.field.UnifiedCommunicationFieldCRUDItem;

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
@Name("unifiedCommunicationFieldRestCRUD")
@Path("unified-communications/{unifiedCommunicationId}/fields")
@EntityName(value = "Unified Communication Field",
        parentName = "Unified Communication",
        entityIdParamName = "fieldId",
        parentEntityIdParamName = "unifiedCommunicationId")
public class UnifiedCommunicationFieldRestCRUD {

    public static final String PARENT_ID_PARAM_NAME = "unifiedCommunicationId";
    public static final String ENTITY_ID_PARAM_NAME = "fieldId";

    public static final String PATH = "unified-communications/{" + PARENT_ID_PARAM_NAME + "}/fields";
    /**
     * Also used in UnifiedCommunicationFieldRestItem's schema descriptions, so renaming it changes
     * the API docs.
     */
    public static final String ENTITY_NAME = "Unified Communication Field";

    /**
     * Null until init runs; every endpoint calls through it.
     */
    private ChildRestCRUD<UnifiedCommunicationFieldCRUDItem, UnifiedCommunicationFieldRestItem, Long> childRestCRUD;

    @Create
    public void init() {
        // A fresh delegate per component instance, so configuration is not shared with other
        // resources.
        childRestCRUD = new ChildRestCRUD<>();
        // Arguments in order: parent entity, child entity, the property path used to restrict
        // queries to one parent, the REST item class, the converter, the audited handler factory
        // tied to the modify action, a factory for empty CRUD items and the getter that reads the
        // parent id from a CRUD item.
        childRestCRUD.init(Entity.UNIFIED_COMMUNICATION,
                Entity.UNIFIED_COMMUNICATION_FIELD,
                "unifiedCommunication.id",
                UnifiedCommunicationFieldRestItem.class,
                new UnifiedCommunicationFieldRestItemConverter(),
                new AuditableBehaviorFactory<>(UnifiedCommunicationFieldCRUDHandler.class, Action.UNIFIEDCOMMUNICATIONFIELD_MODIFY),
                UnifiedCommunicationFieldCRUDItem::new,
                UnifiedCommunicationFieldCRUDItem::getUnifiedCommunicationId);
    }

    void setChildRestCRUD(ChildRestCRUD<UnifiedCommunicationFieldCRUDItem, UnifiedCommunicationFieldRestItem, Long> childRestCRUD) {
        this.childRestCRUD = childRestCRUD;
    }

    @GET
    @Path("/")
    public QueryResultItem<UnifiedCommunicationFieldRestItem> select(@PathParam(PARENT_ID_PARAM_NAME) String parentId, @Context UriInfo uri) throws KnownException {
        // Passes the whole UriInfo through, so any query parameters are left to the delegate to
        // interpret.
        return childRestCRUD.select(parentId, uri);
    }

    @POST
    @Path("/")
    public UnifiedCommunicationFieldRestItem create(@PathParam(PARENT_ID_PARAM_NAME) String parentId, UnifiedCommunicationFieldRestItem item) throws KnownException {
        return childRestCRUD.create(parentId, item);
    }

    @GET
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public UnifiedCommunicationFieldRestItem read(@PathParam(PARENT_ID_PARAM_NAME) String parentId, @PathParam(ENTITY_ID_PARAM_NAME) String fieldId) throws KnownException {
        return childRestCRUD.read(parentId, fieldId);
    }

    @PUT
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public UnifiedCommunicationFieldRestItem update(@PathParam(PARENT_ID_PARAM_NAME) String parentId, @PathParam(ENTITY_ID_PARAM_NAME) String fieldId, UnifiedCommunicationFieldRestItem item) throws KnownException {
        return childRestCRUD.update(parentId, fieldId, item);
    }

    @PATCH
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public UnifiedCommunicationFieldRestItem patch(@PathParam(PARENT_ID_PARAM_NAME) String parentId, @PathParam(ENTITY_ID_PARAM_NAME) String fieldId, PatchRestItem item) throws KnownException {
        // Takes a PatchRestItem rather than a full item; fields marked @Patchable(false) on the
        // REST item cannot be changed this way.
        return childRestCRUD.patch(parentId, fieldId, item);
    }

    @DELETE
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public void delete(@PathParam(PARENT_ID_PARAM_NAME) String parentId, @PathParam(ENTITY_ID_PARAM_NAME) String fieldId) throws KnownException {
        childRestCRUD.delete(parentId, fieldId);
    }

    /**
     * Shares the PUT method with update, but JAX-RS prefers the literal "batch" segment over the
     * {fieldId} template, so PUT .../fields/batch always reaches this method.
     */
    @PUT
    @Path("/batch")
    public BatchResult<UnifiedCommunicationFieldRestItem> batch(@PathParam(PARENT_ID_PARAM_NAME) String parentId, BatchItems<UnifiedCommunicationFieldRestItem> batchItems) throws KnownException {
        return childRestCRUD.batch(parentId, batchItems);
    }
}
