/*
 * Exposes JSON REST endpoints for host to NAS links through an injected Many2ManyRestCRUD, to
 * which each endpoint forwards its arguments. The @Create hook configures that shared helper with
 * the resource, permission target, item class, id converters, handler and a relation name, so it
 * must run before any request. There is no PUT or PATCH on a single item; links are only created,
 * read, deleted or sent in a batch.
 */
package com.syratec.sat.rest.host.nases;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SatResource;
import com.syratec.sat.host.HostNasesCRUDHandler;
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
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Produces("application/json")
@Consumes("application/json")
@Name("hostNasesRestCRUD")
@Path(HostNasesRestCRUD.PATH)
@EntityName(HostNasesRestCRUD.ENTITY_NAME)
public class HostNasesRestCRUD {

  public static final String PATH = "host-nases";
  public static final String ENTITY_NAME = "Host - NAS Relation";

  /**
   * Seam injects this helper instead of the class building it, so init() only configures an
   * instance that already exists.
   */
  @In
  private Many2ManyRestCRUD<HostNasRestItem, Long, Long> many2ManyRestCRUD;

  @VisibleForTesting
  void setMany2ManyRestCRUD(Many2ManyRestCRUD<HostNasRestItem, Long, Long> many2ManyRestCRUD) {
    this.many2ManyRestCRUD = many2ManyRestCRUD;
  }

  @Create
  public void init() {
    // Passes the NAS relation resource, the SERVER permission target, the item class, one
    // StringToLongIdConverter for each side of the link, the handler class and the relation name
    // "nas_host".
    this.many2ManyRestCRUD.init(SatResource.SERVER_NAS_RELATION, SatPermissionTarget.SERVER,
      HostNasRestItem.class, new StringToLongIdConverter(), new StringToLongIdConverter(),
      HostNasesCRUDHandler.class, "nas_host");
  }

  @GET
  @Path("/")
  public QueryResultItem<HostNasRestItem> select(@Context UriInfo uri)
      throws KnownException {
    return many2ManyRestCRUD.select(uri);
  }

  @POST
  @Path("/")
  public HostNasRestItem create(HostNasRestItem item) throws KnownException {
    return many2ManyRestCRUD.create(item);
  }

  @GET
  @Path("/{id}")
  public HostNasRestItem read(@PathParam("id") String id) throws KnownException {
    return many2ManyRestCRUD.read(id);
  }

  @DELETE
  @Path("/{id}")
  public void delete(@PathParam("id") String id) throws KnownException {
    many2ManyRestCRUD.delete(id);
  }

  /**
   * Batch changes use PUT on a literal "batch" segment, which JAX-RS matches ahead of the /{id}
   * template.
   */
  @PUT
  @Path("/batch")
  public BatchResult<HostNasRestItem> batch(BatchItems<HostNasRestItem> batchItems)
      throws KnownException {
    return many2ManyRestCRUD.batch(batchItems);
  }

}
