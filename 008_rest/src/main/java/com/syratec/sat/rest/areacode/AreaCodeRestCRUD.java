/*
 * Exposes area codes as a JSON REST resource under area-codes, with the same endpoint set as
 * AccountProfileRestCRUD, and each endpoint delegates directly to a RestCRUD keyed by String ids.
 * The RestCRUD is created and initialised in the Seam @Create callback. Unlike the account profile
 * resource, it gets a SimpleRestFieldConverter alongside the item converter and uses a
 * transactional rather than an auditable behaviour factory.
 */
package com.syratec.sat.rest.areacode;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.areadcode.AreaCodeCRUDHandler;
import com.syratec.sat.areadcode.AreaCodeCRUDItem;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.SimpleRestFieldConverter;
import com.syratec.sat.rest.TransactionalBehaviorFactory;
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

@Produces("application/json")
@Consumes("application/json")
@Name("areaCodeRestCRUD")
@Path(AreaCodeRestCRUD.PATH)
@EntityName(AreaCodeRestCRUD.ENTITY_NAME)
public class AreaCodeRestCRUD {
    public static final String PATH = "area-codes";
    public static final String ENTITY_NAME = "Area Code";

    /**
     * String id type, because AreaCodeRestItem maps its code field to the EJB property id.
     */
    private RestCRUD<AreaCodeCRUDItem, AreaCodeRestItem, String> restCRUD;

    /**
     * Same-package way to supply the RestCRUD. A later create() call overwrites it.
     */
    void setRestCRUD(RestCRUD<AreaCodeCRUDItem, AreaCodeRestItem, String> restCRUD) {
        this.restCRUD = restCRUD;
    }

    /**
     * Lifecycle callback, not the POST endpoint of the same name. The init arguments are, in
     * order: the entity, the item class, the field converter, the item converter, a behaviour
     * factory bound to AreaCodeCRUDHandler, and the item constructor.
     */
    @Create
    public void create() {
        this.restCRUD = new RestCRUD<>();
        restCRUD.init(Entity.AREA_CODE, AreaCodeRestItem.class, new SimpleRestFieldConverter(),
                new AreaCodeRestItemConverter(), new TransactionalBehaviorFactory(AreaCodeCRUDHandler.class), AreaCodeCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<AreaCodeRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public AreaCodeRestItem create(AreaCodeRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    /**
     * The path id is the area code string and goes to RestCRUD unchanged.
     */
    @GET
    @Path("/{id}")
    public AreaCodeRestItem read(@PathParam("id") String id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public AreaCodeRestItem update(@PathParam("id") String id, AreaCodeRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public AreaCodeRestItem patch(@PathParam("id") String id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * For PUT requests, the literal /batch path is matched ahead of the /{id} template.
     */
    @PUT
    @Path("/batch")
    public BatchResult<AreaCodeRestItem> batch(BatchItems<AreaCodeRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
