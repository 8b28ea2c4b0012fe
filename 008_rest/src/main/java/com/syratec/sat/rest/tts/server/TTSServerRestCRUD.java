/*
 * Serves TTS server records as a JSON REST resource under tts/servers, in the same shape as the
 * language resource. Every HTTP method is a one-line hand-off to a RestCRUD delegate typed on
 * TTSServerCRUDItem, TTSServerRestItem and a Long key. The @Create hook builds that delegate with
 * the server entity, converter and audit settings. Until that hook runs, no endpoint can work.
 */
package com.syratec.sat.rest.tts.server;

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
import com.syratec.sat.tts.server.TTSServerCRUDHandler;
import com.syratec.sat.tts.server.TTSServerCRUDItem;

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
@Name("ttsServerRestCRUD")
@Path(TTSServerRestCRUD.PATH)
@EntityName(TTSServerRestCRUD.ENTITY_NAME)
public class TTSServerRestCRUD {
    public static final String PATH = "tts/servers";
    public static final String ENTITY_NAME = "TTS Server";

    private RestCRUD<TTSServerCRUDItem, TTSServerRestItem, Long> restCRUD;

    /**
     * Package-private, so only code in this package can swap the delegate set up by create().
     */
    void setRestCRUD(final RestCRUD<TTSServerCRUDItem, TTSServerRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        this.restCRUD = new RestCRUD<>();
        // Wires the delegate to TTS_SERVER, TTSServerRestItem, its converter and an auditable
        // behavior factory for TTSServerCRUDHandler with the TTSSERVER_MODIFY action.
        // TTSServerCRUDItem::new supplies fresh CRUD items.
        this.restCRUD.init(Entity.TTS_SERVER, TTSServerRestItem.class, new TTSServerRestItemConverter(),
            new AuditableBehaviorFactory(TTSServerCRUDHandler.class, Action.TTSSERVER_MODIFY),
            TTSServerCRUDItem::new);
    }
    @GET
    @Path("/")
    public QueryResultItem<TTSServerRestItem> select(@Context UriInfo uri) throws KnownException {
        return this.restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public TTSServerRestItem create(final TTSServerRestItem item) throws KnownException {
        // The POST body is passed on whole, and any id or entityVersion in it is left for the
        // delegate to handle.
        return this.restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public TTSServerRestItem read(@PathParam("id") final String id) throws KnownException {
        return this.restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public TTSServerRestItem update(@PathParam("id") final String id, final TTSServerRestItem item) throws KnownException {
        return this.restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public TTSServerRestItem patch(@PathParam("id") final String id, final PatchRestItem item) throws KnownException {
        // Takes a PatchRestItem rather than a TTSServerRestItem, so partial changes are described
        // separately from the full item.
        return this.restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") final String id) throws KnownException {
        this.restCRUD.delete(id);
    }



    @PUT
    @Path("/batch")
    public BatchResult<TTSServerRestItem> batch(final BatchItems<TTSServerRestItem> batchItems) throws KnownException {
        return this.restCRUD.batch(batchItems);
    }
}
