/*
 * Exposes domain–NAS links as a JSON REST resource at domain-nases by handing each endpoint
 * straight to an injected generic many-to-many CRUD helper. Seam injects that helper, then init,
 * run when the component is created, configures it with the entity name, the domain permission
 * target, the item class, the handler class and the domain_nas name. Every endpoint depends on
 * that setup having happened first. Listing and batch work on the whole collection, while read and
 * delete take the relation's string id from the path.
 */
package com.syratec.sat.rest.domain.nases;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SatResource;
import com.syratec.sat.domain.DomainNasesCRUDHandler;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.many2many.Many2ManyRestCRUD;
import com.syratec.sat.rest.query.QueryResultItem;
import com.google.common.annotations.VisibleForTesting;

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
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

/**
 * REST API to manage relation between domain and NAS.
 */
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("domainNasesRestCRUD")
@Path(DomainNasesRestCRUD.PATH)
@EntityName(DomainNasesRestCRUD.ENTITY_NAME)
public class DomainNasesRestCRUD {
  /** Relative path (after context path) to which REST resource for list domain nases is mapped. */
  public static final String PATH = "domain-nases";
  /** Entity name for REST resource representing domain-nas relation. */
  public static final String ENTITY_NAME = "Domain - NAS Relation";

  /**
   * Injected by Seam but unusable until init has configured it, since every endpoint delegates to
   * it.
   */
  @In
  private Many2ManyRestCRUD<DomainNasRestItem, Long, Long> many2ManyRestCRUD;

  /**
   * Lets tests supply the helper directly without Seam; init must still be called so the helper is
   * configured.
   */
  @VisibleForTesting
  void setMany2ManyRestCRUD(final Many2ManyRestCRUD<DomainNasRestItem, Long, Long> many2ManyRestCRUD) {
    this.many2ManyRestCRUD = many2ManyRestCRUD;
  }

  @Create
  public void init() {
    many2ManyRestCRUD.init(ENTITY_NAME,
                           SatPermissionTarget.DOMAIN,
                           DomainNasRestItem.class,
                           DomainNasesCRUDHandler.class,
                           "domain_nas");
  }

  /**
   * Passes the whole request URI on, so the helper reads any query parameters from it itself.
   */
  @GET
  @Path("/")
  public QueryResultItem<DomainNasRestItem> select(@Context final UriInfo uri) throws KnownException {
    return many2ManyRestCRUD.select(uri);
  }

  @POST
  @Path("/")
  public DomainNasRestItem create(final DomainNasRestItem item) throws KnownException {
    return many2ManyRestCRUD.create(item);
  }

  @GET
  @Path("/{id}")
  public DomainNasRestItem read(@PathParam("id") final String id) throws KnownException {
    return many2ManyRestCRUD.read(id);
  }

  @DELETE
  @Path("/{id}")
  public void delete(@PathParam("id") final String id) throws KnownException {
    many2ManyRestCRUD.delete(id);
  }

  /**
   * Hands the full batch to the helper in a single call and returns whatever result it builds.
   */
  @PUT
  @Path("/batch")
  public BatchResult<DomainNasRestItem> batch(final BatchItems<DomainNasRestItem> batchItems) throws KnownException {
    return many2ManyRestCRUD.batch(batchItems);
  }
}
