/*
 * Exposes postcode region corrections as a JSON REST resource under
 * geo/corrections/postcode-regions. Each endpoint passes its arguments straight to one RestCRUD
 * field and returns what that field returns, so querying, conversion, auditing and persistence all
 * happen in that delegate. The delegate is built only by the Seam @Create callback, which must run
 * before any request arrives. Until then the field is null, and every endpoint would throw a
 * NullPointerException. The wiring ties together the entity kind, the REST item class, a
 * reflection-based converter to RegionCorrCRUDItem, an audit factory logging
 * POSTCODEREGIONCORR_MODIFY, and a constructor reference for new CRUD items.
 */
package com.syratec.sat.rest.geodataset.correction.postcoderegion;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.geodataset.postcoderegion.PostcodeRegionCorrCRUDHandler;
import com.syratec.sat.geodataset.xxxregion.RegionCorrCRUDItem;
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

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("postcodeRegionCorrRestCRUD")
@Path(PostcodeRegionCorrRestCRUD.PATH)
@EntityName(PostcodeRegionCorrRestCRUD.ENTITY_NAME)
public class PostcodeRegionCorrRestCRUD {

    public static final String PATH = "geo/corrections/postcode-regions";
    public static final String ENTITY_NAME = "Postcode Region Correction";


    /**
     * The type parameters are the CRUD item type, the REST item type and a Long id; the endpoints
     * take a primitive long id, which autoboxes to this Long.
     */
    private RestCRUD<RegionCorrCRUDItem, PostcodeRegionCorrRestItem, Long> restCRUD;

    /**
     * Package-private replacement for the delegate. create() assigns a new RestCRUD without
     * checking the field, so a value set here is kept only if it is set after create() has run.
     */
    void setRestCRUD(RestCRUD<RegionCorrCRUDItem, PostcodeRegionCorrRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        restCRUD = new RestCRUD<>();
        restCRUD.init(Entity.POSTCODE_REGION_CORR,
                PostcodeRegionCorrRestItem.class,
                new PostcodeRegionCorrRestItemConverter(),
                new AuditableBehaviorFactory(PostcodeRegionCorrCRUDHandler.class, Action.POSTCODEREGIONCORR_MODIFY),
                RegionCorrCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<PostcodeRegionCorrRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @POST
    @Path("/")
    public PostcodeRegionCorrRestItem create(PostcodeRegionCorrRestItem item) throws KnownException {
        return restCRUD.create(item);
    }

    @GET
    @Path("/{id}")
    public PostcodeRegionCorrRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @PUT
    @Path("/{id}")
    public PostcodeRegionCorrRestItem update(@PathParam("id") long id, PostcodeRegionCorrRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public PostcodeRegionCorrRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") long id) throws KnownException {
        restCRUD.delete(id);
    }

    /**
     * PUT on the literal /batch path. JAX-RS prefers literal path segments over the /{id}
     * template, so this endpoint does not collide with update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<PostcodeRegionCorrRestItem> batch(BatchItems<PostcodeRegionCorrRestItem> batchItems) throws KnownException {
        return restCRUD.batch(batchItems);
    }

}
