/*
 * Serves TTS languages as a JSON REST resource at /tts/languages, with list, create, read, full
 * update, patch, delete and batch endpoints. Every endpoint forwards to one RestCRUD delegate. The
 * Seam create() callback configures it with the TTS_LANGUAGE entity, a reflection-based converter,
 * an audit factory bound to TTSLanguageCRUDHandler and TTSLANGUAGE_MODIFY, and the
 * TTSLanguageCRUDItem constructor. No request method works until that callback has set the
 * delegate.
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
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Name("ttsLanguageRestCRUD")
@Path("/tts/languages")
@Produces({"application/json"})
@Consumes({"application/json"})
@EntityName("TTS Language")
public class TTSLanguageRestCRUD {

    // The class's only state; null until create() or setRestCRUD assigns it.
    private RestCRUD<TTSLanguageCRUDItem, TTSLanguageRestItem, Long> restCRUD;

    // create() overwrites this field, so a delegate passed here is kept only if it is passed after
    // Seam has run create().
    void setRestCRUD(RestCRUD<TTSLanguageCRUDItem, TTSLanguageRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    // Not the POST create(item) handler; this no-argument overload is the Seam lifecycle hook that
    // runs when the component is instantiated.
    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        restCRUD.init(Entity.TTS_LANGUAGE, TTSLanguageRestItem.class, new TTSLanguageRestItemConverter(),
                new AuditableBehaviorFactory(TTSLanguageCRUDHandler.class, Action.TTSLANGUAGE_MODIFY),
                TTSLanguageCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<TTSLanguageRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public TTSLanguageRestItem create(TTSLanguageRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    // id is a primitive long, so a path segment that is not a number fails parameter conversion
    // before this method is reached.
    @GET
    @Path("/{id}")
    public TTSLanguageRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public TTSLanguageRestItem update(@PathParam("id") long id, TTSLanguageRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public TTSLanguageRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    // Chosen over /{id} for PUT because a literal path segment beats a template in JAX-RS resource
    // selection.
    @PUT
    @Path("/batch")
    public BatchResult<TTSLanguageRestItem> batch(BatchItems<TTSLanguageRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
