/*
 * Exposes Farm Health Monitor records as a JSON REST resource under farm-health-monitors by
 * forwarding every endpoint to a single RestCRUD delegate. Seam calls create() when it builds the
 * component, and create() wires the delegate with the entity kind, the REST item class, the field
 * converter, an auditable behaviour factory tied to the CRUD handler and modify action, and a
 * factory for new CRUD items. Each endpoint method only passes its path id, body or request URI
 * through and returns what the delegate returns.
 */
package com.syratec.sat.rest.farmhealthmonitor;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.farmhealthmonitor.FarmHealthMonitorCRUDHandler;
import com.syratec.sat.farmhealthmonitor.FarmHealthMonitorCRUDItem;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;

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

@Produces({"application/json"})
@Consumes({"application/json"})
@Name("farmHealthMonitorRestCRUD")
@Path("farm-health-monitors")
@EntityName("Farm Health Monitor")
public class FarmHealthMonitorRestCRUD {

    // Shared by every endpoint and null until create() or setRestCRUD() assigns it, so an endpoint
    // called before either would fail on a null reference.
    private RestCRUD<FarmHealthMonitorCRUDItem, FarmHealthMonitorRestItem, Long> restCRUD;

    // Package-private hook for replacing the delegate; create() assigns a new delegate afterwards
    // and overwrites whatever was set here, so call order matters.
    void setRestCRUD(RestCRUD<FarmHealthMonitorCRUDItem, FarmHealthMonitorRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        // A fresh delegate per component instance, configured straight away by init so no endpoint
        // sees it unconfigured.
        restCRUD = new RestCRUD<>();
        restCRUD.init(
                Entity.FARM_HEALTH_MONITOR,
                FarmHealthMonitorRestItem.class,
                new FarmHealthMonitorRestItemConverter(),
                new AuditableBehaviorFactory(
                        FarmHealthMonitorCRUDHandler.class,
                        Action.FARMHEALTHMONITOR_MODIFY
                ),
                FarmHealthMonitorCRUDItem::new
        );
    }

    // Passes the whole request URI so the delegate can read the query parameters from it.
    @GET
    @Path("/")
    public QueryResultItem<FarmHealthMonitorRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public FarmHealthMonitorRestItem create(FarmHealthMonitorRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public FarmHealthMonitorRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public FarmHealthMonitorRestItem update(@PathParam("id") long id, FarmHealthMonitorRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public FarmHealthMonitorRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    // Returns void, so JAX-RS answers a successful delete with an empty 204 response.
    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    // The literal batch segment outranks the /{id} template in JAX-RS matching, so PUT /batch
    // reaches this method and never update with an id of batch.
    @PUT
    @Path("/batch")
    public BatchResult<FarmHealthMonitorRestItem> batch(BatchItems<FarmHealthMonitorRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
