/*
 * Serves Unified Communication records as JSON under /unified-communications, and each endpoint
 * passes its request to one RestCRUD delegate. The Seam @Create callback builds that delegate and
 * configures it with the UNIFIED_COMMUNICATION entity, the REST item class, a converter, an
 * auditing behavior factory bound to the Unified Communication handler and the
 * UNIFIEDCOMMUNICATION_MODIFY action, and a constructor for empty CRUD items. Numeric ids in the
 * path pick out single records. restCRUD is null until create() or setRestCRUD runs.
 */
package com.syratec.sat.rest.unifiedcommunication;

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
import com.syratec.sat.unifiedcommunication.UnifiedCommunicationGeneralCRUDHandler;
import com.syratec.sat.unifiedcommunication.UnifiedCommunicationGeneralCRUDItem;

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

@Path("/unified-communications")
@Name("unifiedCommunicationRestCRUD")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
@EntityName("Unified Communication")
public class UnifiedCommunicationRestCRUD {

    /**
     * The only delegate used by all endpoints.
     */
    private RestCRUD<UnifiedCommunicationGeneralCRUDItem, UnifiedCommunicationRestItem, Long> restCRUD;

    /**
     * Package-private hook to inject a delegate; calling create() afterwards replaces it.
     */
    void setRestCRUD(RestCRUD<UnifiedCommunicationGeneralCRUDItem, UnifiedCommunicationRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        // Built here, not injected, so this component owns a separately configured delegate.
        restCRUD = new RestCRUD<>();
        restCRUD.init(
                Entity.UNIFIED_COMMUNICATION,
                UnifiedCommunicationRestItem.class,
                new UnifiedCommunicationRestItemConverter(),
                new AuditableBehaviorFactory(
                        UnifiedCommunicationGeneralCRUDHandler.class, Action.UNIFIEDCOMMUNICATION_MODIFY),
                UnifiedCommunicationGeneralCRUDItem::new
        );
    }

    @GET
    @Path("/")
    public QueryResultItem<UnifiedCommunicationRestItem> select(@Context UriInfo uri) throws KnownException {
        // The request URI is passed whole, and the delegate reads the query options from it.
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public UnifiedCommunicationRestItem create(UnifiedCommunicationRestItem item) throws KnownException {
        // The body item is passed to the delegate, which returns the stored result.
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public UnifiedCommunicationRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public UnifiedCommunicationRestItem update(@PathParam("id") long id, UnifiedCommunicationRestItem item)
            throws KnownException {
        // The path id and the body are given separately to the delegate.
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public UnifiedCommunicationRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        // Only the fields carried in the PatchRestItem are handed over, not a full item.
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        // Returns nothing, so a success carries no body.
        restCRUD.delete(id);
    }

    @PUT
    @Path("/batch")
    public BatchResult<UnifiedCommunicationRestItem> batch(BatchItems<UnifiedCommunicationRestItem> batchItems)
            throws KnownException {
        // The literal /batch segment wins over the /{id} template under JAX-RS matching, so this
        // PUT does not reach update.
        return restCRUD.batch(batchItems);
    }
}
