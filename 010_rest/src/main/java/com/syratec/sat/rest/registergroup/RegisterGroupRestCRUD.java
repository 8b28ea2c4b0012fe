/*
 * Serves Register Group records as JSON under the register-groups path. It forwards select,
 * create, read, update, patch, delete and batch to a single generic RestCRUD delegate. Seam's
 * @Create hook builds that delegate, and every endpoint needs it to exist. Results and
 * KnownException come back from the delegate unchanged.
 */
package com.syratec.sat.rest.registergroup;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.registergroup.RegisterGroupCRUDHandler;
import com.syratec.sat.registergroup.RegisterGroupCRUDItem;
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
@Name("registerGroupRestCRUD")
@Path("register-groups")
@EntityName("Register Group")
public class RegisterGroupRestCRUD {
  /**
   * Generic over the handler item, the JSON item and the Long id type, and null until create() has
   * run.
   */
  private RestCRUD<RegisterGroupCRUDItem, RegisterGroupRestItem, Long> restCRUD;

  /**
   * Replaces the delegate; the next create() call overwrites whatever was set here.
   */
  void setRestCRUD(RestCRUD<RegisterGroupCRUDItem, RegisterGroupRestItem, Long> restCRUD) {
    this.restCRUD = restCRUD;
  }

  /**
   * Runs when Seam instantiates the component. It passes the REGISTER_GROUP entity, the rest
   * class, the converter, audit wiring with RegisterGroupCRUDHandler and REGISTERGROUP_MODIFY, and
   * a RegisterGroupCRUDItem constructor.
   */
  @Create
  public void create() {
    restCRUD = new RestCRUD<>();
    restCRUD.init(Entity.REGISTER_GROUP, RegisterGroupRestItem.class, new RegisterGroupRestItemConverter(),
        new AuditableBehaviorFactory(RegisterGroupCRUDHandler.class, Action.REGISTERGROUP_MODIFY), RegisterGroupCRUDItem::new);
  }

  @GET
  @Path("/")
  public QueryResultItem<RegisterGroupRestItem> select(@Context UriInfo uri) throws KnownException {
    return restCRUD.select(uri);
  }

  @POST
  @Path("/")
  public RegisterGroupRestItem create(RegisterGroupRestItem item) throws KnownException {
    return restCRUD.create(item);
  }

  @GET
  @Path("/{id}")
  public RegisterGroupRestItem read(@PathParam("id") long id) throws KnownException {
    return restCRUD.read(id);
  }

  @PUT
  @Path("/{id}")
  public RegisterGroupRestItem update(@PathParam("id") long id, RegisterGroupRestItem item) throws KnownException {
    return restCRUD.update(id, item);
  }

  @PATCH
  @Path("/{id}")
  public RegisterGroupRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
    return restCRUD.patch(id, item);
  }

  @DELETE
  @Path("/{id}")
  public void delete(@PathParam("id") long id) throws KnownException {
    restCRUD.delete(id);
  }

  /**
   * A literal path beats the {id} template, so PUT register-groups/batch goes here, while PUT
   * register-groups/7 goes to update.
   */
  @PUT
  @Path("/batch")
  public BatchResult<RegisterGroupRestItem> batch(BatchItems<RegisterGroupRestItem> batchItems) throws KnownException {
    return restCRUD.batch(batchItems);
  }
}
