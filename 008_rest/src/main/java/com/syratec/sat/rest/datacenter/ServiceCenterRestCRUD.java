/*
 * Serves service centers as JSON under service-centers with listing, create, read, update, patch,
 * delete and batch endpoints. Each endpoint forwards directly to one RestCRUD delegate, which
 * create() builds over Entity.DATA_CENTER. The delegate maps ServiceCenterRestItem through
 * ServiceCenterRestItemConverter, builds DataCenterCRUDItem instances from the supplied
 * constructor, and uses an AuditableBehaviorFactory tied to DataCenterCRUDHandler and the
 * DATACENTER_MODIFY action. Unlike the customer user resource, no per-request setup happens before
 * delegating.
 */
package com.syratec.sat.rest.datacenter;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.datacenter.DataCenterCRUDHandler;
import com.syratec.sat.datacenter.DataCenterCRUDItem;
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

@Produces(APPLICATION_JSON)
@Consumes(APPLICATION_JSON)
@Name("serviceCenterRestCRUD")
@Path(ServiceCenterRestCRUD.PATH)
@EntityName(ServiceCenterRestCRUD.ENTITY_NAME)
public class ServiceCenterRestCRUD {

    public static final String PATH = "service-centers";
    public static final String ENTITY_NAME = "Service Center";

    private RestCRUD<DataCenterCRUDItem, ServiceCenterRestItem, Long> restCRUD;

    /**
     * This package-private setter lets a delegate be supplied directly. The create() lifecycle
     * method assigns a new one unconditionally, so a delegate set before create() runs is
     * replaced.
     */
    void setRestCRUD(RestCRUD<DataCenterCRUDItem, ServiceCenterRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        this.restCRUD = new RestCRUD<>();

        // All delegate configuration is fixed here once, since no endpoint changes it afterwards.
        this.restCRUD.init(
                Entity.DATA_CENTER,
                ServiceCenterRestItem.class,
                new ServiceCenterRestItemConverter(),
                new AuditableBehaviorFactory(DataCenterCRUDHandler.class, Action.DATACENTER_MODIFY),
                DataCenterCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<ServiceCenterRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public ServiceCenterRestItem create(ServiceCenterRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public ServiceCenterRestItem read(@PathParam("id") String id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public ServiceCenterRestItem update(
            @PathParam("id") String id,
            ServiceCenterRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public ServiceCenterRestItem patch(
            @PathParam("id") String id,
            PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * The literal /batch path takes precedence over the /{id} template for PUT requests.
     */
    @PUT
    @Path("/batch")
    public BatchResult<ServiceCenterRestItem> batch(
            BatchItems<ServiceCenterRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
