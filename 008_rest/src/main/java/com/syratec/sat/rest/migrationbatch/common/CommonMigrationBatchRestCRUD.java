/*
 * Exposes migration batches as a JSON REST resource where batches can be listed, read by numeric
 * id, deleted, or processed as a bulk batch. Seam builds the component, and its create hook then
 * assembles a RestCRUD. That RestCRUD is bound to the migration batch entity, a reflection-based
 * converter, a non-transactional behavior factory over MigrationBatchCRUDHandler, and a factory
 * for MigrationBatchCRUDItem. Every endpoint passes its input straight to that shared RestCRUD, so
 * create must have run before any request is served.
 */
package com.syratec.sat.rest.migrationbatch.common;

import static com.syratec.sat.rest.batch.BatchAction.DELETE;
import static com.syratec.sat.rest.batch.BatchAction.READ;
import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.migrationbatch.MigrationBatchCRUDHandler;
import com.syratec.sat.migrationbatch.MigrationBatchCRUDItem;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.NonTransactionalBehaviorFactory;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.query.QueryResultItem;

import java.util.EnumSet;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

import lombok.AccessLevel;
import lombok.Setter;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Produces(APPLICATION_JSON)
@Consumes(APPLICATION_JSON)
@Name("commonMigrationBatchRestCRUD")
@Path("migration-batches")
@EntityName(CommonMigrationBatchRestCRUD.ENTITY_NAME)
public class CommonMigrationBatchRestCRUD {

  public static final String PATH = "migration-batches";
  public static final String ENTITY_NAME = "Migration Batch";
  /**
   * The package-level setter lets code in this package, such as tests, swap in a different
   * delegate; a later call to create would replace it again.
   */
  @Setter(AccessLevel.PACKAGE)
  private RestCRUD<MigrationBatchCRUDItem, CommonMigrationBatchRestItem, Long> restCRUD;

  @Create
  public void create() {
    restCRUD = new RestCRUD<>();
    restCRUD.init(
        Entity.MIGRATION_BATCH,
        CommonMigrationBatchRestItem.class,
        new CommonMigrationBatchRestItemConverter(),
        new NonTransactionalBehaviorFactory(MigrationBatchCRUDHandler.class),
        MigrationBatchCRUDItem::new
    );
    // Only READ and DELETE are registered as allowed actions, matching the single-item endpoints
    // this class offers; there is no create or update endpoint here.
    restCRUD.setAllowedActions(EnumSet.of(READ, DELETE));
  }

  @GET
  @Path("/")
  public QueryResultItem<CommonMigrationBatchRestItem> select(@Context UriInfo uri)
      throws KnownException {
    return restCRUD.select(uri);
  }

  @GET
  @Path("/{id}")
  public CommonMigrationBatchRestItem read(@PathParam("id") long id) throws KnownException {
    return restCRUD.read(id);
  }

  @DELETE
  @Path("/{id}")
  public void delete(@PathParam("id") long id) throws KnownException {
    restCRUD.delete(id);
  }

  @PUT
  @Path("/batch")
  public BatchResult<CommonMigrationBatchRestItem> batch(BatchItems<CommonMigrationBatchRestItem> batchItems)
      throws KnownException {
    return this.restCRUD.batch(batchItems);
  }
}
