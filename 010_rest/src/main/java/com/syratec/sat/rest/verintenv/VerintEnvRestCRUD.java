/*
 * Exposes Verint Environment records as a JSON REST resource under "verint-environments", with
 * query, create, read, update, patch, delete and batch endpoints. Every endpoint hands its
 * arguments straight to one shared RestCRUD delegate and returns its result unchanged. The
 * delegate is built in the Seam @Create callback and is wired with the entity type, a
 * reflection-based converter between REST and CRUD items, and an audited behavior factory. Because
 * of this, no endpoint works until create() has run.
 */
package com.syratec.sat.rest.verintenv;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.verintenv.VerintEnvGeneralCRUDHandler;
import com.syratec.sat.verintenv.VerintEnvGeneralCRUDItem;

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
@Name("VerintEnvRestCRUD")
@Path("verint-environments")
@EntityName("Verint Environment")
public class VerintEnvRestCRUD {
  
  // initialized in create()
  private RestCRUD<VerintEnvGeneralCRUDItem, VerintEnvRestItem, Long> restCRUD;
  
  /**
   * Package-private, so same-package code can swap in another delegate. It must run after
   * create(), or create() overwrites it.
   */
  void setRestCRUD(RestCRUD<VerintEnvGeneralCRUDItem, VerintEnvRestItem, Long> restCRUD) {
    this.restCRUD = restCRUD;
  }

  /**
   * Seam lifecycle callback run once after the component is instantiated. It overloads the POST
   * create(item) below but takes no arguments.
   */
  @Create
  public void create() {
    restCRUD = new RestCRUD<>();
    // Modifications go through VerintEnvGeneralCRUDHandler and are audited as VERINTENV_MODIFY.
    // New CRUD items come from the no-arg constructor before the converter fills them.
    restCRUD.init(
            Entity.VERINT_ENV,
            VerintEnvRestItem.class,
            new VerintEnvRestItemConverter(),
            new AuditableBehaviorFactory(VerintEnvGeneralCRUDHandler.class, Action.VERINTENV_MODIFY),
            VerintEnvGeneralCRUDItem::new);
  }

  @GET
  @Path("/")
  public QueryResultItem<VerintEnvRestItem> select(@Context final UriInfo uri) throws KnownException {
    // Filtering, sorting and paging come from the request URI's query parameters, which RestCRUD
    // reads.
    return restCRUD.select(uri);
  }

  @POST
  @Path("/")
  public VerintEnvRestItem create(final VerintEnvRestItem item) throws KnownException {
    return restCRUD.create(item);
  }

  @GET
  @Path("/{id}")
  public VerintEnvRestItem read(@PathParam("id") final long id) throws KnownException {
    return restCRUD.read(id);
  }

  @PUT
  @Path("/{id}")
  public VerintEnvRestItem update(@PathParam("id") final long id, final VerintEnvRestItem item) throws KnownException {
    return restCRUD.update(id, item);
  }

  @PATCH
  @Path("/{id}")
  public VerintEnvRestItem patch(@PathParam("id") final long id, final PatchRestItem item) throws KnownException {
    // Takes a PatchRestItem rather than a full VerintEnvRestItem, so only the supplied fields
    // change.
    return restCRUD.patch(id, item);
  }

  @DELETE
  @Path("/{id}")
  public void delete(@PathParam("id") final long id) throws KnownException {
    restCRUD.delete(id);
  }
  
  /**
   * JAX-RS matching prefers the literal "/batch" over the "/{id}" template, so PUT /batch reaches
   * this method and not update().
   */
  @PUT
  @Path("/batch")
  public BatchResult<VerintEnvRestItem> batch(final BatchItems<VerintEnvRestItem> batchItems) throws KnownException {
    return restCRUD.batch(batchItems);
  }
}
