/*
 * Exposes Transcript API records as a JSON REST resource nested under a Verint environment, so
 * each request carries the parent environment id in its path. Every endpoint hands its path ids
 * and body unchanged to one ChildRestCRUD delegate. The Seam create hook builds that delegate
 * before requests are served. It is configured with a converter between CRUD and REST items, an
 * auditable handler factory that records changes under the transcript API modify action, and a
 * getter that reads the parent id back from a CRUD item.
 */
package com.syratec.sat.rest.verintenv.transcriptapi;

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
import com.syratec.sat.verintenv.transcriptapi.TranscriptApiCRUDHandler;
import com.syratec.sat.verintenv.transcriptapi.TranscriptApiCRUDItem;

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
@Name("transcriptApiRestCRUD")
@Path("verint-environments/{" + TranscriptApiRestCRUD.PARENT_ID_PARAM_NAME + "}"
        + "/transcript-apis")
@EntityName(
        value = "Verint Environment Transcript API",
        parentName = "Verint Environment",
        entityIdParamName = TranscriptApiRestCRUD.ENTITY_ID_PARAM_NAME,
        parentEntityIdParamName = TranscriptApiRestCRUD.PARENT_ID_PARAM_NAME)
public class TranscriptApiRestCRUD {

    /**
     * Both id names are declared once and reused in the path templates and in the EntityName
     * annotation, so renaming one keeps the URL and the metadata in step.
     */
    public static final String PARENT_ID_PARAM_NAME = "verintEnvId";
    public static final String ENTITY_ID_PARAM_NAME = "transcriptApiId";

    /**
     * Null until create or the setter assigns it; every endpoint dereferences it.
     */
    private ChildRestCRUD<TranscriptApiCRUDItem, TranscriptApiRestItem, Long> childRestCRUD;

    /**
     * A delegate given here is replaced if create runs afterwards, so it has to be set after the
     * Seam create hook.
     */
    void setChildRestCRUD(ChildRestCRUD<TranscriptApiCRUDItem, TranscriptApiRestItem, Long> restCRUD) {
        childRestCRUD = restCRUD;
    }

    @Create
    public void create() {
        childRestCRUD = new ChildRestCRUD<>();
        // The dotted string names the parent id property, and the last method reference reads that
        // same parent id from a CRUD item; the constructor reference lets the delegate make new
        // CRUD items.
        childRestCRUD.init(
                Entity.VERINT_ENV,
                Entity.TRANSCRIPT_API,
                "verintEnv.id",
                TranscriptApiRestItem.class,
                new TranscriptApiRestItemConverter(),
                new AuditableBehaviorFactory<>(TranscriptApiCRUDHandler.class, Action.TRANSCRIPTAPI_MODIFY),
                TranscriptApiCRUDItem::new,
                TranscriptApiCRUDItem::getVerintEnvId);
    }

    @GET
    @Path("/")
    public QueryResultItem<TranscriptApiRestItem> select(@PathParam(PARENT_ID_PARAM_NAME) long parentId,
            @Context UriInfo uri) throws KnownException {
        return childRestCRUD.select(parentId, uri);
    }

    @POST
    @Path("/")
    public TranscriptApiRestItem create(@PathParam(PARENT_ID_PARAM_NAME) long parentId,
            TranscriptApiRestItem item) throws KnownException {
        return childRestCRUD.create(parentId, item);
    }

    @GET
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public TranscriptApiRestItem read(@PathParam(PARENT_ID_PARAM_NAME) long parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) long transcriptApiId) throws KnownException {
        return childRestCRUD.read(parentId, transcriptApiId);
    }

    @PUT
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public TranscriptApiRestItem update(@PathParam(PARENT_ID_PARAM_NAME) long parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) long transcriptApiId, TranscriptApiRestItem item)
                    throws KnownException {
        return childRestCRUD.update(parentId, transcriptApiId, item);
    }

    @PATCH
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public TranscriptApiRestItem patch(@PathParam(PARENT_ID_PARAM_NAME) long parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) long transcriptApiId, PatchRestItem item)
                    throws KnownException {
        return childRestCRUD.patch(parentId, transcriptApiId, item);
    }

    @DELETE
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public void delete(@PathParam(PARENT_ID_PARAM_NAME) long parentId,
            @PathParam(ENTITY_ID_PARAM_NAME) long transcriptApiId) throws KnownException {
        childRestCRUD.delete(parentId, transcriptApiId);
    }

    @PUT
    @Path("/batch")
    public BatchResult<TranscriptApiRestItem> batch(@PathParam(PARENT_ID_PARAM_NAME) long parentId,
            BatchItems<TranscriptApiRestItem> batchItems) throws KnownException {
        return childRestCRUD.batch(parentId, batchItems);
    }
}
