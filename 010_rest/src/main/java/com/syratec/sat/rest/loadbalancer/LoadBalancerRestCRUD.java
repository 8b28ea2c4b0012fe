/*
 * Serves load balancer records as JSON under the load-balancers path, and each JAX-RS method
 * passes its request unchanged to one shared RestCRUD instance. Seam's create callback builds and
 * configures that instance, so it exists only after Seam has finished creating the component. The
 * package-private setter can swap it afterwards. Ids arrive as primitive longs and are boxed to
 * the Long key type that RestCRUD is declared with.
 */
package com.syratec.sat.rest.loadbalancer;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.loadbalancer.LoadBalancerCRUDHandler;
import com.syratec.sat.loadbalancer.LoadBalancerCRUDItem;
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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Name("loadBalancerRestCRUD")
@Path("load-balancers")
@Produces( MediaType.APPLICATION_JSON )
@Consumes( MediaType.APPLICATION_JSON )
@EntityName("Load Balancer")
public class LoadBalancerRestCRUD {

    /**
     * Holds all query, write and batch logic for this resource, and is null until create() runs.
     */
    private RestCRUD<LoadBalancerCRUDItem, LoadBalancerRestItem, Long> restCRUD;

    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        // Configures the entity type, the REST item class, the converter with its clear-text
        // password rule, audit behaviour bound to LoadBalancerCRUDHandler with the load balancer
        // modify action, and the constructor used for new CRUD items.
        restCRUD.init(Entity.LOAD_BALANCER,
            LoadBalancerRestItem.class,
            new LoadBalancerRestItemConverter(),
            new AuditableBehaviorFactory(LoadBalancerCRUDHandler.class, Action.LOADBALANCER_MODIFY),
            LoadBalancerCRUDItem::new
        );
    }

    void setRestCRUD(RestCRUD<LoadBalancerCRUDItem, LoadBalancerRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @GET
    @Path("/")
    public QueryResultItem<LoadBalancerRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public LoadBalancerRestItem create(LoadBalancerRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public LoadBalancerRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public LoadBalancerRestItem update(@PathParam("id") long id, LoadBalancerRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public LoadBalancerRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        // Takes a PatchRestItem rather than a full LoadBalancerRestItem, unlike update.
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    @PUT
    @Path("/batch")
    public BatchResult<LoadBalancerRestItem> batch(BatchItems<LoadBalancerRestItem> batchItems) throws KnownException {
        // The literal batch segment is more specific than the id template, so JAX-RS routes PUT on
        // load-balancers/batch here rather than to update.
        return restCRUD.batch(batchItems);
    }
}
