/*
 * Serves TTS servers as JSON under /tts/servers, with list, create, read, update, patch, delete
 * and batch endpoints. Each endpoint hands its arguments straight to one shared RestCRUD delegate
 * and returns its result unchanged. That delegate is built and configured in the Seam @Create
 * method, so every request depends on that method having run first.
 */
package com.syratec.sat.rest.tts.server;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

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
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Produces({APPLICATION_JSON})
@Consumes({APPLICATION_JSON})
@Name("ttsServerRestCRUD")
@Path("/tts/servers")
@EntityName("TTS Server")
@SuppressWarnings("CdiManagedBeanInconsistencyInspection")
public class TTSServerRestCRUD {

    // Shared by every endpoint. It stays null until create() or setRestCRUD assigns it, so a
    // request arriving before then throws NullPointerException.
    private RestCRUD<TTSServerCRUDItem, TTSServerRestItem, Long> restCRUD;

    // Package-private, so code in the same package can replace the delegate that create() would
    // build.
    void setRestCRUD(RestCRUD<TTSServerCRUDItem, TTSServerRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    // Seam runs this after building the component. It sets the entity kind, the REST item class,
    // the converter between CRUD and REST items, an audit factory tied to TTSServerCRUDHandler and
    // TTSSERVER_MODIFY, and a constructor for fresh CRUD items.
    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        restCRUD.init(Entity.TTS_SERVER,
                TTSServerRestItem.class,
                new TTSServerRestItemConverter(),
                new AuditableBehaviorFactory<>(TTSServerCRUDHandler.class, Action.TTSSERVER_MODIFY),
                TTSServerCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<TTSServerRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public TTSServerRestItem create(TTSServerRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public TTSServerRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public TTSServerRestItem update(@PathParam("id") long id, TTSServerRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public TTSServerRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    // PUT /batch and PUT /{id} both match "batch", but JAX-RS prefers the literal path, so a batch
    // is never parsed as an id.
    @PUT
    @Path("/batch")
    public BatchResult<TTSServerRestItem> batch(BatchItems<TTSServerRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
