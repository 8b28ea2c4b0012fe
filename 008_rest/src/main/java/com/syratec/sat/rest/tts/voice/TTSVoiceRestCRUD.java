/*
 * Serves JSON REST endpoints for TTS voices under tts/voices. Each endpoint hands its arguments
 * unchanged to one shared RestCRUD delegate and returns that delegate's result. The delegate is
 * built and configured in the Seam @Create method, so every endpoint depends on that having run
 * first. setRestCRUD can swap the delegate afterwards.
 */
package com.syratec.sat.rest.tts.voice;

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
import com.syratec.sat.tts.voice.TTSVoiceGeneralCRUDHandler;
import com.syratec.sat.tts.voice.TTSVoiceGeneralCRUDItem;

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

@Produces({ MediaType.APPLICATION_JSON })
@Consumes({ MediaType.APPLICATION_JSON })
@Name("ttsVoiceRestCRUD")
@Path(TTSVoiceRestCRUD.PATH)
@EntityName(TTSVoiceRestCRUD.ENTITY_NAME)
public class TTSVoiceRestCRUD {

    public static final String PATH = "tts/voices";
    public static final String ENTITY_NAME = "TTS Voice";

    // Null until create() or setRestCRUD assigns it. It is typed with the general CRUD item, the
    // REST item and Long as the id type, while the endpoints receive the id as a String path
    // segment.
    private RestCRUD<TTSVoiceGeneralCRUDItem, TTSVoiceRestItem, Long> restCRUD;

    void setRestCRUD(RestCRUD<TTSVoiceGeneralCRUDItem, TTSVoiceRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    // This no-arg lifecycle method is separate from the POST create(item) overload below. It
    // always builds a new delegate, so it replaces anything passed to setRestCRUD earlier.
    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        // Passes the TTS_VOICE entity, the item class, the item converter, an
        // AuditableBehaviorFactory built from the TTS voice handler class and the TTSVOICE_MODIFY
        // action, and a constructor reference for new TTSVoiceGeneralCRUDItem instances.
        restCRUD.init(
                Entity.TTS_VOICE,
                TTSVoiceRestItem.class,
                new TTSVoiceRestItemConverter(),
                new AuditableBehaviorFactory(TTSVoiceGeneralCRUDHandler.class, Action.TTSVOICE_MODIFY),
                TTSVoiceGeneralCRUDItem::new
        );
    }

    @GET
    @Path("/")
    public QueryResultItem<TTSVoiceRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public TTSVoiceRestItem create(TTSVoiceRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public TTSVoiceRestItem read(@PathParam("id")String id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public TTSVoiceRestItem update(@PathParam("id")String id, TTSVoiceRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public TTSVoiceRestItem patch(@PathParam("id")String id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id")String id) throws KnownException {
        restCRUD.delete(id);
    }

    // JAX-RS prefers the literal /batch segment over the /{id} template. A PUT to tts/voices/batch
    // therefore reaches this method and not update with the id "batch".
    @PUT
    @Path("/batch")
    public BatchResult<TTSVoiceRestItem> batch(BatchItems<TTSVoiceRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
