/*
 * Serves JSON endpoints under provider-tts-servers for the many-to-many links between providers
 * and TTS servers. Every endpoint hands its arguments to a Many2ManyRestCRUD that Seam injects.
 * Seam then runs init(), which configures that helper with the entity name, the PROVIDER
 * permission target, the item class, the handler class and the string "provider_tts_server". Ids
 * here are Strings. Apart from batch there is no PUT or PATCH, so a single link is only created,
 * read or deleted.
 */
package com.syratec.sat.rest.provider.ttsserver;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.provider.ttsserver.ProviderTtsServerCRUDHandler;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.many2many.Many2ManyRestCRUD;
import com.syratec.sat.rest.query.QueryResultItem;
import com.google.common.annotations.VisibleForTesting;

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
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("providerTtsServerRestCRUD")
@Path("provider-tts-servers")
@EntityName(ProviderTtsServerRestCRUD.ENTITY_NAME)
public class ProviderTtsServerRestCRUD {

    static final String ENTITY_NAME = "Provider - TTS Server Relation";

    /**
     * Seam fills this field by injection; init() and every endpoint need it set, either by Seam or
     * through the setter.
     */
    @In
    private Many2ManyRestCRUD<ProviderTtsServerRestItem, Long, Long> many2ManyRestCRUD;

    /**
     * Setter is for tests.
     */
    @VisibleForTesting
    void setMany2ManyRestCRUD(Many2ManyRestCRUD<ProviderTtsServerRestItem, Long, Long> many2ManyRestCRUD) {
        this.many2ManyRestCRUD = many2ManyRestCRUD;
    }

    @Create
    public void init() {
        String handlerMethodName = "provider_tts_server";

        many2ManyRestCRUD.init(ENTITY_NAME, SatPermissionTarget.PROVIDER, ProviderTtsServerRestItem.class,
                ProviderTtsServerCRUDHandler.class, handlerMethodName);
    }

    @GET
    @Path("/")
    public QueryResultItem<ProviderTtsServerRestItem> select(@Context UriInfo uri) throws KnownException {
        return many2ManyRestCRUD.select(uri);
    }

    @POST
    @Path("/")
    public ProviderTtsServerRestItem create(ProviderTtsServerRestItem item) throws KnownException {
        return many2ManyRestCRUD.create(item);
    }

    /**
     * The id is a String, matching the item's String id, and not the long that RestCRUD-based
     * endpoints take.
     */
    @GET
    @Path("/{id}")
    public ProviderTtsServerRestItem read(@PathParam("id") String id) throws KnownException {
        return many2ManyRestCRUD.read(id);
    }

    // update - there is nothing to update in m2m relations.

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        many2ManyRestCRUD.delete(id);
    }

    /**
     * Batch is the only PUT here; create and delete are the only single-link changes.
     */
    @PUT
    @Path("/batch")
    public BatchResult<ProviderTtsServerRestItem> batch(BatchItems<ProviderTtsServerRestItem> batchItems)
            throws KnownException {
        return many2ManyRestCRUD.batch(batchItems);
    }
}
