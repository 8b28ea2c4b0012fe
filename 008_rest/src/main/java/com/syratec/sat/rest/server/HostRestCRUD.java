/*
 * Exposes Host records as a JSON REST resource under the hosts path, with list, create, read,
 * replace, patch, delete and batch endpoints. Each endpoint passes its input straight to one
 * shared RestCRUD delegate and returns what that delegate returns, so conversion, checks and
 * errors all come from the delegate. The delegate is built and configured in the Seam creation
 * hook, or supplied through the package-private setter, and must be in place before any request
 * arrives.
 */
package com.syratec.sat.rest.server;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.host.HostGeneralCRUDHandler;
import com.syratec.sat.host.HostGeneralCRUDItem;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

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

@Produces("application/json")
@Consumes("application/json")
@Name("hostRestCRUD")
@Path(HostRestCRUD.PATH)
@EntityName(value = HostRestCRUD.ENTITY_NAME)
public class HostRestCRUD {
    /**
     * Root path segment; every method path below is relative to it, so a single host lives at
     * hosts/{id}.
     */
    public static final String PATH = "hosts";
    public static final String ENTITY_NAME = "Host";
    /**
     * Stays null until create() or setRestCRUD runs, and every endpoint dereferences it without a
     * null check.
     */
    private RestCRUD<HostGeneralCRUDItem, HostRestItem, Long> restCRUD;

    /**
     * Swaps in the given delegate as is; unlike create(), it does not call init on it.
     */
    void setRestCRUD(RestCRUD<HostGeneralCRUDItem, HostRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    /**
     * Seam runs this once when it instantiates the component; the overload create(HostRestItem)
     * below is the POST endpoint, not this hook.
     */
    @Create
    @SuppressWarnings("unchecked")
    public void create() {
        restCRUD = new RestCRUD<>();
        // init receives the entity kind, the REST item class, the converter between REST and CRUD
        // items, a factory for audited behavior around HostGeneralCRUDHandler tagged with the
        // HOST_MODIFY action, and a constructor reference for HostGeneralCRUDItem.
        restCRUD.init(
                Entity.SERVER,
                HostRestItem.class,
                new HostRestItemConverter(),
                new AuditableBehaviorFactory(HostGeneralCRUDHandler.class, Action.HOST_MODIFY),
                HostGeneralCRUDItem::new
        );
    }

    @GET
    @Path("/")
    @Operation(summary = "Get list of Host items matched given criteria. " +
            "Possible values for filtering by host roles (\"roles.core\", \"roles.media\", etc.) are true and null. " +
            "If value is true then host must have role. " +
            "If value is null then host may has or hasn't role. " +
            "Behavior is undefined if client specifies false as value",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation",
                            content = @Content(schema = @Schema(implementation = QueryResultHostRestItem.class))),
                    @ApiResponse(
                            responseCode = "400",
                            description = "Request is invalid, hasn't bypass validations/restictions, etc"),
                    @ApiResponse(
                            responseCode = "403",
                            description = "Unauthorized access if client has no permission to get Host items"),
                    @ApiResponse(
                            responseCode = "404",
                            description = "Host not found")
            })
    public QueryResultHostRestItem select(@Context UriInfo uri) throws KnownException {
        // The request URI's query parameters carry the filters, and the delegate's result is
        // wrapped in QueryResultHostRestItem, the type documented for the 200 response.
        return new QueryResultHostRestItem(restCRUD.select(uri));
    }

    @POST
    @Path("/")
    public HostRestItem create(HostRestItem item) throws KnownException {
        // POST on the collection root creates a host and sends back whatever the delegate returns.
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public HostRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public HostRestItem update(@PathParam("id") long id, HostRestItem item) throws KnownException {
        // PUT replaces the whole item at id, whereas patch below takes a PatchRestItem that
        // describes only the changes.
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public HostRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        // The method returns void, so on success JAX-RS answers with an empty 204 No Content
        // response.
        restCRUD.delete(id);
    }

    /**
     * In JAX-RS matching the literal segment batch outranks the {id} template, so PUT hosts/batch
     * reaches this method rather than update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<HostRestItem> batch(BatchItems<HostRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
