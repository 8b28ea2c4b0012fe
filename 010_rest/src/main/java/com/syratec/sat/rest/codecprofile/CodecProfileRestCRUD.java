/*
 * Exposes codec profiles as a JSON JAX-RS resource under "codec-profiles" with three endpoints:
 * list, read by id and batch PUT. Each endpoint only forwards to a shared RestCRUD. Seam calls
 * create() when it builds the component, and that call constructs and initialises the RestCRUD.
 * The endpoints depend on that call, or on setRestCRUD, having run first, since the field starts
 * out null.
 */
package com.syratec.sat.rest.codecprofile;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.ReadOnlyRestItemConverter;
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

@Produces("application/json")
@Consumes("application/json")
@Name("CodecProfileRestCRUD")
@Path("codec-profiles")
@EntityName(CodecProfileRestCRUD.TAG)
public class CodecProfileRestCRUD {

    static final String TAG = "Codec Profile";

    private RestCRUD<CodecProfileRestItem, CodecProfileRestItem, Long> restCRUD;

    /**
     * Lets same-package code supply a different RestCRUD. create() overwrites the field, so
     * whichever of the two runs last decides which instance is used.
     */
    void setRestCRUD(RestCRUD<CodecProfileRestItem, CodecProfileRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @SuppressWarnings("unused")
    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        // The ReadOnlyRestItemConverter and CodecProfileCRUDHandler, whose create and update
        // always throw, are wired in together here.
        restCRUD.init(Entity.CODEC_PROFILE, CodecProfileRestItem.class, new ReadOnlyRestItemConverter<>(), new TransactionalBehaviorFactory<>(CodecProfileCRUDHandler.class), CodecProfileRestItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<CodecProfileRestItem> select(@Context UriInfo uri) throws KnownException {
        // The whole UriInfo is forwarded, so any query parameters are interpreted inside RestCRUD
        // and not in this method.
        return restCRUD.select(uri);
    }

    @GET
    @Path("/{id}")
    public CodecProfileRestItem read(@PathParam("id") long id) throws KnownException {
        // The id is bound to a primitive long, so a non-numeric path segment fails JAX-RS
        // parameter conversion before this method runs.
        return restCRUD.read(id);
    }

    @PUT
    @Path("/batch")
    public BatchResult<CodecProfileRestItem> batch(BatchItems<CodecProfileRestItem> items) throws KnownException {
        return restCRUD.batch(items);
    }
}
