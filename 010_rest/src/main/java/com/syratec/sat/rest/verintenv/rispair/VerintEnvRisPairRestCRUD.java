/*
 * Exposes RIS pairs nested under a Verint environment as a JSON REST resource, with list, create,
 * read, full update, patch, delete and batch endpoints. Every endpoint passes the environment id
 * from the URL to one shared ChildRestCRUD helper, along with any pair id and body, and returns
 * the helper's result unchanged. The Seam create hook builds and configures that helper, so it
 * must run before any request is served. Until it runs the field is null, and every endpoint would
 * throw a NullPointerException.
 */
package com.syratec.sat.rest.verintenv.rispair;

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
import com.syratec.sat.verintenv.rispair.RisPairCRUDHandler;
import com.syratec.sat.verintenv.rispair.RisPairCRUDItem;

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

@Name("risPairRestCRUD")
@Path("verint-environments/{verintEnvId}/ris-pairs")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@EntityName(
        value = "Verint Environment RIS Pair",
        parentName = "Verint Environment ",
        entityIdParamName = VerintEnvRisPairRestCRUD.ENTITY_ID_PARAM_NAME,
        parentEntityIdParamName = VerintEnvRisPairRestCRUD.PARENT_ID_PARAM_NAME
)
public class VerintEnvRisPairRestCRUD {
    public static final String PARENT_ID_PARAM_NAME = "verintEnvId";
    public static final String ENTITY_ID_PARAM_NAME = "risPairId";

    /**
     * Typed by the internal CRUD item, the REST item and the Long id. All request work goes
     * through this one instance.
     */
    private ChildRestCRUD<RisPairCRUDItem, VerintEnvRisPairRestItem, Long> childRestCRUD;

    /**
     * Package-private way to swap in another helper. A later create() call replaces it again.
     */
    void setChildRestCRUD(ChildRestCRUD<RisPairCRUDItem, VerintEnvRisPairRestItem, Long> restCRUD) {
        childRestCRUD = restCRUD;
    }

    /**
     * Seam calls this once the component is instantiated. It passes init the parent and child
     * entity kinds, the "verintEnv.id" path, the REST item class and its converter, and an audited
     * behavior factory tied to RisPairCRUDHandler and the RISPAIR_MODIFY action. It also passes a
     * constructor for new CRUD items and the getter that reads their environment id.
     */
    @Create
    public void create() {
        childRestCRUD = new ChildRestCRUD<>();
        childRestCRUD.init(
                Entity.VERINT_ENV,
                Entity.RIS_PAIR,
                "verintEnv.id",
                VerintEnvRisPairRestItem.class,
                new VerintEnvRisPairRestItemConverter(),
                new AuditableBehaviorFactory<>(RisPairCRUDHandler.class, Action.RISPAIR_MODIFY),
                RisPairCRUDItem::new,
                RisPairCRUDItem::getVerintEnvId
        );
    }

    /**
     * Query string options reach the helper only through the UriInfo; this method reads none of
     * them itself.
     */
    @GET
    @Path("/")
    public QueryResultItem<VerintEnvRisPairRestItem> select(
            @PathParam(PARENT_ID_PARAM_NAME) long parentId,
            @Context UriInfo uri
    ) throws KnownException {
        return childRestCRUD.select(parentId, uri);
    }
    
    @POST
    @Path("/")
    public VerintEnvRisPairRestItem create(
            @PathParam(PARENT_ID_PARAM_NAME) long parentId,
            VerintEnvRisPairRestItem item
    ) throws KnownException {
        return childRestCRUD.create(parentId, item);
    }

    /**
     * A non-numeric id segment cannot be converted to a long, so JAX-RS answers 404 before this
     * body runs.
     */
    @GET
    @Path("/{risPairId}")
    public VerintEnvRisPairRestItem read(
            @PathParam(PARENT_ID_PARAM_NAME) long parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) long risPairId
    ) throws KnownException {
        return childRestCRUD.read(parentId, risPairId);
    }

    @PUT
    @Path("/{risPairId}")
    public VerintEnvRisPairRestItem update(
            @PathParam(PARENT_ID_PARAM_NAME) long parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) long risPairId,
            VerintEnvRisPairRestItem item
    ) throws KnownException {
        return childRestCRUD.update(parentId, risPairId, item);
    }

    @PATCH
    @Path("/{risPairId}")
    public VerintEnvRisPairRestItem patch(
            @PathParam(PARENT_ID_PARAM_NAME) long parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) long risPairId,
            PatchRestItem item
    ) throws KnownException {
        return childRestCRUD.patch(parentId, risPairId, item);
    }

    @DELETE
    @Path("/{risPairId}")
    public void delete(
            @PathParam(PARENT_ID_PARAM_NAME) long parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) long risPairId
    ) throws KnownException {
        childRestCRUD.delete(parentId, risPairId);
    }

    /**
     * JAX-RS matching ranks literal path segments above template variables. So PUT
     * .../ris-pairs/batch reaches this method, not update() with "batch" as the risPairId.
     */
    @PUT
    @Path("/batch")
    public BatchResult<VerintEnvRisPairRestItem> batch(
            @PathParam(PARENT_ID_PARAM_NAME) long parentId,
            BatchItems<VerintEnvRisPairRestItem> batchItems
    ) throws KnownException {
        return childRestCRUD.batch(parentId, batchItems);
    }

}
