/*
 * Exposes NAS records as a JSON REST resource under nases, with list, create, read, replace,
 * patch, delete, batch and connection-test endpoints. Each CRUD endpoint hands its call to one
 * shared RestCRUD built in create(), which pairs the NAS entity with NASRestItemConverter and an
 * auditable handler factory tagged NAS_MODIFY. The connection tests turn a REST item into a fresh
 * NASItem through that same converter and pass it to the injected tester.
 */
package com.syratec.sat.rest.nas;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.nas.NASCRUDHandler;
import com.syratec.sat.nas.NASConnectionTester;
import com.syratec.sat.nas.NASItem;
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
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Produces("application/json")
@Consumes("application/json")
@Name("NASRestCRUD")
@Path(NASRestCRUD.PATH)
@EntityName("NAS")
public class NASRestCRUD {
    protected static final String PATH = "nases";

    /**
     * Null until create() or setRestCRUD runs; every endpoint dereferences it, so a call made
     * before either fails with a NullPointerException.
     */
    private RestCRUD<NASItem, NASRestItem, Long> restCRUD;

    @In
    private NASConnectionTester nasConnectionTester;

    void setRestCRUD(RestCRUD<NASItem, NASRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    /**
     * Seam calls this after building the component; NASItem::new supplies new entity objects.
     */
    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        restCRUD.init(
                Entity.NAS,
                NASRestItem.class,
                new NASRestItemConverter(),
                new AuditableBehaviorFactory(NASCRUDHandler.class, Action.NAS_MODIFY),
                NASItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<NASRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public NASRestItem create(NASRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public NASRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public NASRestItem update(@PathParam("id") long id, NASRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public NASRestItem patch(@PathParam("id") long id, PatchRestItem item) throws com.syratec.inf.interfaces.KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * JAX-RS matches the literal batch segment ahead of the {id} template, so PUT batch never
     * reaches update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<NASRestItem> batch(BatchItems<NASRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }

    @POST
    @Path("/testConnection")
    public void testConnection(NASRestItem item) throws KnownException {
        // Nothing is saved here; the fresh NASItem only carries the converted fields, flags
        // included, to the tester.
        NASItem nasItem = new NASItem();
        restCRUD.getConverter().convertFromRest(item, nasItem);
        nasConnectionTester.testConnection(nasItem);
    }

    @POST
    @Path("/testConnection/{id}")
    public void testConnectionForId(@PathParam("id") final long id) throws KnownException {
        // Reads the stored NAS as a REST item and converts it back, so the test runs the same path
        // as an unsaved item.
        testConnection(restCRUD.read(id));
    }

}
