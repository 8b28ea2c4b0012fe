/*
 * Serves LM migration batch domain relations over JSON REST: create, read, delete, list, bulk
 * batch, and force-complete or cancel for either one relation or several. Every endpoint forwards
 * to a single MigrationBatchUnitRestCRUD. The init method builds it for the LM batch type and the
 * LM domain resource, wiring in the add-domains operation and both converter directions. That
 * delegate is only assigned in the Seam create hook or through the test setter. Ids are strings
 * because a relation is identified by its composite batch/domain key.
 */
package com.syratec.sat.rest.migrationbatch.domain.lm;

import static com.syratec.sat.SatResource.MIGRATION_BATCH_LM_DOMAIN;
import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.LmDomainMigration;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.sat.migrationbatch.AddDomainsToLmMigrationBatchOperation;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.migrationbatch.MigrationBatchBulkOperationRestItem;
import com.syratec.sat.rest.migrationbatch.MigrationBatchBulkResultRestItem;
import com.syratec.sat.rest.migrationbatch.MigrationBatchRestOperationPerformer;
import com.syratec.sat.rest.migrationbatch.unit.MigrationBatchUnitRestCRUD;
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

@Produces(APPLICATION_JSON)
@Consumes(APPLICATION_JSON)
@Name("lmMigrationBatchDomainRestCRUD")
@Path("lm-migration-batch-domains")
@EntityName(LmMigrationBatchDomainRestCRUD.ENTITY_NAME)
public class LmMigrationBatchDomainRestCRUD {

  public static final String FORCE_COMPLETE_LM_PATH = "force_complete";
  public static final String CANCEL_LM_PATH = "cancel";
  public static final String PATH = "lm-migration-batch-domains";
  public static final String ENTITY_NAME = "LM Migration Batch Domain";

  @In
  private MigrationBatchRestOperationPerformer migrationBatchRestOperationPerformer;

  @In
  private HaManagerServiceMBean haManagerService;

  /**
   * One converter instance backs both lambdas that are passed in init.
   */
  private LmMigrationBatchDomainItemConverter converter = new LmMigrationBatchDomainItemConverter();

  private MigrationBatchUnitRestCRUD<
      LmMigrationBatchDomainRestItem,
      LmMigrationBatchDomainCommonRestItem,
      LmDomainMigration,
      MigrationBatchDomainLocal> restCRUD;


  /**
   * Lets tests install a delegate; init replaces it if the create hook runs afterwards.
   */
  @VisibleForTesting
  void setRestCRUD(
      MigrationBatchUnitRestCRUD<
          LmMigrationBatchDomainRestItem,
          LmMigrationBatchDomainCommonRestItem,
          LmDomainMigration,
          MigrationBatchDomainLocal
          > restCRUD
  ) {
    this.restCRUD = restCRUD;
  }

  @Create
  public void init() {
    restCRUD = new MigrationBatchUnitRestCRUD<>(
        MigrationBatchType.LM,
        MIGRATION_BATCH_LM_DOMAIN,
        LmMigrationBatchDomainRestItem.class,
        new AddDomainsToLmMigrationBatchOperation(),
        restItem -> converter.convert((LmMigrationBatchDomainCommonRestItem) restItem),
        converter::convert,
        LmMigrationBatchDomainRestItem::setMigrationState
    );
  }


  @POST
  @Path("/")
  public LmMigrationBatchDomainCommonRestItem create(LmMigrationBatchDomainCommonRestItem restItem)
      throws KnownException {
    return restCRUD.create(restItem);
  }

  @DELETE
  @Path("/{id}")
  public void delete(@PathParam("id") String id) throws KnownException {
    restCRUD.delete(id);
  }

  @GET
  @Path("/{id}")
  public LmMigrationBatchDomainRestItem read(@PathParam("id") String id) throws KnownException {
    return restCRUD.read(id);
  }

  @PUT
  @Path("/{id}/" + FORCE_COMPLETE_LM_PATH)
  public void forceComplete(@PathParam("id") String unitInBatchId) throws KnownException {
    restCRUD.forceComplete(unitInBatchId);
  }

  /**
   * The literal force_complete path cannot clash with the id route above, because that route needs
   * a trailing action segment.
   */
  @PUT
  @Path("/" + FORCE_COMPLETE_LM_PATH)
  public MigrationBatchBulkResultRestItem forceComplete(MigrationBatchBulkOperationRestItem restItem)
      throws KnownException {
    return restCRUD.forceComplete(restItem);
  }

  @PUT
  @Path("/{id}/" + CANCEL_LM_PATH)
  public void cancel(@PathParam("id") String unitInBatchId) throws KnownException {
    restCRUD.cancel(unitInBatchId);
  }

  @PUT
  @Path("/" + CANCEL_LM_PATH)
  public MigrationBatchBulkResultRestItem cancel(MigrationBatchBulkOperationRestItem restItem)
      throws KnownException {
    return restCRUD.cancel(restItem);
  }


  @GET
  @Path("/")
  public QueryResultItem<LmMigrationBatchDomainRestItem> select(@Context UriInfo uri)
      throws KnownException {
    return restCRUD.select(uri);
  }

  @PUT
  @Path("/batch")
  public BatchResult<LmMigrationBatchDomainCommonRestItem> batch(
      BatchItems<LmMigrationBatchDomainCommonRestItem> items) throws KnownException {
    return restCRUD.batch(items);
  }

}
