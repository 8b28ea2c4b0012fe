/*
 * Exposes codec profiles as JSON under the codec-profiles path, offering listing, single reads and
 * a batch PUT, each delegating to one RestCRUD. Seam calls create after building the component,
 * which wires the RestCRUD with the rest item type, its converter, a transactional factory for
 * CodecProfileCRUDHandler and the CRUD item constructor. No method here creates or updates
 * directly, and the converter and handler it wires both reject those operations.
 */
package com.syratec.sat.rest.codecprofile;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.TransactionalBehaviorFactory;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.query.QueryResultItem;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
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
@Name("CodecProfileRestCRUD")
@Path(CodecProfileRestCRUD.PATH)
@EntityName(CodecProfileRestCRUD.ENTITY_NAME)
public class CodecProfileRestCRUD {

    public static final String PATH = "codec-profiles";
    public static final String ENTITY_NAME = "Codec Profile";
    
    private RestCRUD<CodecProfileCRUDItem, CodecProfileRestItem, Long> restCRUD;

    // Package-private, so the RestCRUD can be replaced without running create.
    void setRestCRUD(RestCRUD<CodecProfileCRUDItem, CodecProfileRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        this.restCRUD = new RestCRUD<>();
        // The handler class is given to the factory by type rather than as an instance.
        this.restCRUD.init(Entity.CODEC_PROFILE, CodecProfileRestItem.class, new CodecProfileRestItemConverter(), new TransactionalBehaviorFactory(CodecProfileCRUDHandler.class),
                CodecProfileCRUDItem::new);
    }
    
    @GET
    @Path("/")
    public QueryResultItem<CodecProfileRestItem> select(@Context UriInfo uri) throws KnownException {
        // Query parameters on the request URI drive the selection inside RestCRUD.
        return this.restCRUD.select(uri);
    }

    @GET
    @Path("/{id}")
    public CodecProfileRestItem read(@PathParam("id") String id) throws KnownException {
        // The id stays a String here, and any conversion is left to RestCRUD.
        return this.restCRUD.read(id);
    }
    
 
    @PUT
    @Path("/batch")
    public BatchResult<CodecProfileRestItem> batch(BatchItems<CodecProfileRestItem> batchItems) throws KnownException {
        return this.restCRUD.batch(batchItems);
    }

}
