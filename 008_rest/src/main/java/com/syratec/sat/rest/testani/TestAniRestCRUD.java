/*
 * Exposes JSON query, create, read, update, patch, delete and batch endpoints for Test ANI records
 * under test-anis. Each endpoint passes its id, body or query URI straight to one RestCRUD. That
 * RestCRUD is built in the Seam create hook with a reflection converter between the CRUD and rest
 * item classes, and with an auditable behavior factory tied to the Test ANI modify action. No
 * endpoint adds checks of its own.
 */
package com.syratec.sat.rest.testani;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.testani.TestAniCRUDHandler;
import com.syratec.sat.testani.TestAniCRUDItem;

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

import lombok.AccessLevel;
import lombok.Setter;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("testAniRestCRUD")
@Path(TestAniRestCRUD.PATH)
@EntityName(TestAniRestCRUD.ENTITY_NAME)
public class TestAniRestCRUD {
    public static final String PATH = "test-anis";

    public static final String ENTITY_NAME = "Test ANI";

    /**
     * Lombok generates a package-level setter. Because create() assigns a new instance, a value
     * set before create() runs is overwritten.
     */
    @Setter(AccessLevel.PACKAGE)
    private RestCRUD<TestAniCRUDItem, TestAniRestItem, Long> restCRUD;

    /**
     * Seam lifecycle hook, distinct from the POST create(item) overload below; the endpoints
     * depend on it having run, because restCRUD is null until then.
     */
    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        restCRUD.init(
          Entity.TEST_ANI, TestAniRestItem.class,
          new ReflectionConverter<>(TestAniCRUDItem.class, TestAniRestItem.class),
          new AuditableBehaviorFactory(TestAniCRUDHandler.class, Action.TESTANI_MODIFY), TestAniCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<TestAniRestItem> select(@Context UriInfo uri) throws KnownException {
        // The whole request URI is handed over, so any query parameters are read by RestCRUD and
        // not here.
        return restCRUD.select(uri);
    }
    
    @POST
    @Path("/")
    public TestAniRestItem create(TestAniRestItem item) throws KnownException {
        return restCRUD.create(item);
    }
    
    @GET
    @Path("/{id}")
    public TestAniRestItem read(@PathParam("id") String id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public TestAniRestItem update(@PathParam("id") String id, TestAniRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }
    
    @PATCH
    @Path("/{id}")    
    public TestAniRestItem patch(@PathParam("id") String id, PatchRestItem item) throws KnownException {
        // Unlike update, the body here is a PatchRestItem and not a full TestAniRestItem.
        return restCRUD.patch(id, item);
    }
    
    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") String id) throws KnownException {
        restCRUD.delete(id);
    }
    
    @PUT
    @Path("/batch")
    public BatchResult<TestAniRestItem> batch(BatchItems<TestAniRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }
}
