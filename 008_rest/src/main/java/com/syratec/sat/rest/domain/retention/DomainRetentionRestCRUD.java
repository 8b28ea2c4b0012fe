/*
 * Serves one domain's retention settings as a JSON REST sub-resource under
 * domains/{domainId}/retention, with only read and update. When the component is created, init
 * builds its own generic RestCRUD and configures it with the domain entity, the REST item class, a
 * converter between REST and CRUD items, and an auditable behavior factory that records changes as
 * domain modifications; no searcher is given. Both endpoints use the domainId path segment as the
 * record id, so a retention record is addressed by its domain's id.
 */
package com.syratec.sat.rest.domain.retention;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.domain.retention.DomainRetentionCRUDHandler;
import com.syratec.sat.domain.retention.DomainRetentionCRUDItem;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.query.RestSearcher;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

/**
 * REST API to read and update domain retention entity.
 */
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("domainRetentionRestCRUD")
@Path(DomainRetentionRestCRUD.PATH)
@EntityName(DomainRetentionRestCRUD.ENTITY_NAME)
public class DomainRetentionRestCRUD {

  private static final Logger LOG = new Logger(DomainRetentionRestCRUD.class);

  /**
   * Name of parameter representing ID of the parent domain.
   */
  public static final String PARENT_ID_PARAM_NAME = "domainId";

  /** Relative path (after context path) to which REST resource for domain retention is mapped. */
  public static final String PATH = "domains/{" + PARENT_ID_PARAM_NAME + "}/retention";
  /** Entity name for REST resource domain retention. */
  public static final String ENTITY_NAME = "Domain Retention";

  /**
   * Not injected: built in init, or supplied through the test setter.
   */
  private RestCRUD<DomainRetentionCRUDItem, DomainRetentionRestItem, Long> restCRUD;

  @VisibleForTesting
  void setRestCRUD(final RestCRUD<DomainRetentionCRUDItem, DomainRetentionRestItem, Long> restCRUD) {
    this.restCRUD = restCRUD;
  }

  @Create
  public void init() {
    LOG.entering(Level.INFO, "create");
    // A new instance on each creation, so a helper set earlier through setRestCRUD is replaced
    // here.
    restCRUD = new RestCRUD<>();
    restCRUD.init(Entity.DOMAIN,
                  DomainRetentionRestItem.class,
                  new DomainRetentionRestItemConverter(),
                  new AuditableBehaviorFactory(DomainRetentionCRUDHandler.class, Action.DOMAIN_MODIFY),
                  (RestSearcher) null);
  }

  @GET
  @Path("/")
  public DomainRetentionRestItem read(@PathParam("domainId") final long id) throws KnownException {
    return restCRUD.read(id);
  }

  @PUT
  @Path("/")
  public DomainRetentionRestItem update(@PathParam("domainId") final long id,
                                        final DomainRetentionRestItem item)
      throws KnownException {
    // The id comes from the path, not from the item body.
    return restCRUD.update(id, item);
  }
}
