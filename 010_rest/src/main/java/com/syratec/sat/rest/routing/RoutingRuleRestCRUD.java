/*
 * Serves JSON REST endpoints for routing rules at the top-level path routing-rules, with no parent
 * id in the URL. Each resource method hands its id, body or UriInfo to one RestCRUD and returns
 * the result as is. Seam calls the no-argument create on component creation, and it builds that
 * RestCRUD. It pairs RoutingRuleCRUDHandler with an AuditableBehaviorFactory tagged
 * Action.ROUTINGPRIORITY_MODIFY. Endpoints need that setup, or setRestCRUD, to have run first.
 */
package com.syratec.sat.rest.routing;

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
import com.syratec.sat.routing.RoutingRuleCRUDHandler;
import com.syratec.sat.routing.RoutingRuleCRUDItem;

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
@Name("routingRuleRestCRUD")
@Path("routing-rules")
@EntityName("Routing Rule")
public class RoutingRuleRestCRUD {
  /**
   * Only create() or setRestCRUD assigns this field; it stays null until one of them runs.
   */
  private RestCRUD<RoutingRuleCRUDItem, RoutingRuleRestItem, Long> restCRUD;

  @SuppressWarnings("unchecked")
  void setRestCRUD(RestCRUD<RoutingRuleCRUDItem, RoutingRuleRestItem, Long> restCRUD) {
    this.restCRUD = restCRUD;
  }

  @Create
  public void create() {
    restCRUD = new RestCRUD<>();
    // Unlike the child CRUD used for route sets, this init takes no parent entity, parent id path
    // or parent-id getter. That matches the flat routing-rules URL.
    restCRUD.init(
        Entity.ROUTING_RULE,
        RoutingRuleRestItem.class,
        new RoutingRuleRestItemConverter(),
        new AuditableBehaviorFactory(RoutingRuleCRUDHandler.class, Action.ROUTINGPRIORITY_MODIFY),
        RoutingRuleCRUDItem::new);
  }

  @GET
  @Path("/")
  public QueryResultItem<RoutingRuleRestItem> select(@Context UriInfo uri) throws KnownException {
    return restCRUD.select(uri);
  }

  @POST
  @Path("/")
  public RoutingRuleRestItem create(RoutingRuleRestItem item) throws KnownException {
    return restCRUD.create(item);
  }

  @GET
  @Path("/{id}")
  public RoutingRuleRestItem read(@PathParam("id") long id) throws KnownException {
    return restCRUD.read(id);
  }

  @PUT
  @Path("/{id}")
  public RoutingRuleRestItem update(@PathParam("id") long id, RoutingRuleRestItem item)
      throws KnownException {
    return restCRUD.update(id, item);
  }

  @PATCH
  @Path("/{id}")
  public RoutingRuleRestItem patch(@PathParam("id") long id, PatchRestItem item)
      throws KnownException {
    return restCRUD.patch(id, item);
  }

  @DELETE
  @Path("/{id}")
  public void delete(@PathParam("id") long id) throws KnownException {
    restCRUD.delete(id);
  }

  /**
   * The literal /batch segment wins over /{id} in JAX-RS matching, so PUT routing-rules/batch
   * never reaches update.
   */
  @PUT
  @Path("/batch")
  public BatchResult<RoutingRuleRestItem> batch(BatchItems<RoutingRuleRestItem> batchItems)
      throws KnownException {
    return restCRUD.batch(batchItems);
  }
}
