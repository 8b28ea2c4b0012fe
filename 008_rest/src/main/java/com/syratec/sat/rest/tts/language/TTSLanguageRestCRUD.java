/*
 * Exposes TTS language records as a JSON REST resource under tts/languages, with list, create,
 * read, replace, patch, delete and batch endpoints. Each endpoint passes its arguments straight to
 * one generic RestCRUD delegate and returns that delegate's result unchanged, so no endpoint holds
 * logic of its own. The delegate is built and configured in the Seam @Create hook, which must run
 * before any request is served.
 */
package com.syratec.sat.rest.tts.language;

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
import com.syratec.sat.tts.language.TTSLanguageCRUDHandler;
import com.syratec.sat.tts.language.TTSLanguageCRUDItem;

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
@Name("ttsLanguageRestCRUD")
@Path(TTSLanguageRestCRUD.PATH)
@EntityName(TTSLanguageRestCRUD.ENTITY_NAME)
public class TTSLanguageRestCRUD {
    public static final String PATH = "tts/languages";
    public static final String ENTITY_NAME = "TTS Language";

    /**
     * Set by create() or setRestCRUD; until one of them runs it is null, and every endpoint below
     * would throw a NullPointerException.
     */
    private RestCRUD<TTSLanguageCRUDItem, TTSLanguageRestItem, Long> restCRUD;

    void setRestCRUD(final RestCRUD<TTSLanguageCRUDItem, TTSLanguageRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        this.restCRUD = new RestCRUD<>();
        // Binds the delegate to the TTS_LANGUAGE entity, the REST item class, a REST-to-CRUD
        // converter, an auditable behavior factory tied to TTSLanguageCRUDHandler and the
        // TTSLANGUAGE_MODIFY action, and a constructor reference that makes new
        // TTSLanguageCRUDItem instances.
        this.restCRUD.init(Entity.TTS_LANGUAGE, TTSLanguageRestItem.class, new TTSLanguageRestItemConverter(),
            new AuditableBehaviorFactory(TTSLanguageCRUDHandler.class, Action.TTSLANGUAGE_MODIFY), TTSLanguageCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<TTSLanguageRestItem> select(@Context UriInfo uri) throws KnownException {
        return this.restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public TTSLanguageRestItem create(final TTSLanguageRestItem item) throws KnownException {
        return this.restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public TTSLanguageRestItem read(@PathParam("id") final String id) throws KnownException {
        return this.restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public TTSLanguageRestItem update(@PathParam("id") final String id, final TTSLanguageRestItem item) throws KnownException {
        return this.restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public TTSLanguageRestItem patch(@PathParam("id") final String id, final PatchRestItem item) throws KnownException {
        return this.restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") final String id) throws KnownException {
        this.restCRUD.delete(id);
    }

    @PUT
    @Path("/batch")
    public BatchResult<TTSLanguageRestItem> batch(final BatchItems<TTSLanguageRestItem> batchItems) throws KnownException {
        return this.restCRUD.batch(batchItems);
    }
}
