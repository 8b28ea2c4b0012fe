/*
 * Serves read access to the service-charge entries of one tenant statement as JSON under a
 * tenant/statement path. Before it does anything else, every endpoint asks the injected tenant
 * statement component to read the statement for the given tenant. Only after that check does it
 * delegate to a ChildRestCRUD scoped by the statement id. The ChildRestCRUD is set up once in the
 * Seam create hook and is given only the read batch action.
 */
package com.syratec.sat.rest.tenantstatement;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.partition.TenantStatementChargeEntryCRUDHandler;
import com.syratec.sat.partition.TenantStmtChargeEntryCRUDItem;
import com.syratec.sat.rest.ChildRestCRUD;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.TransactionalBehaviorFactory;
import com.syratec.sat.rest.batch.BatchAction;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.query.QueryResultItem;

import java.util.EnumSet;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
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
 * The entity name annotation and the path template use the same parameter-name constants, so
 * renaming a constant changes both the URL and that metadata.
 */
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("tenantStatementServiceChargeRestCRUD")
@Path(TenantStatementServiceChargeRestCRUD.PATH)
@EntityName(value = TenantStatementServiceChargeRestCRUD.ENTITY_NAME,
  parentName = "Tenant Statement",
  entityIdParamName = TenantStatementServiceChargeRestCRUD.ENTITY_ID_PARAM_NAME,
  parentEntityIdParamName = TenantStatementServiceChargeRestCRUD.PARENT_ID_PARAM_NAME)
public class TenantStatementServiceChargeRestCRUD {
    public static final String GRAND_PARENT_ID_PARAM_NAME = "tenantId";
    public static final String PARENT_ID_PARAM_NAME = "statementId";
    public static final String ENTITY_ID_PARAM_NAME = "serviceChargeId";
    public static final String PATH = "tenants/{tenantId}/statements/{statementId}/service-charges";
    public static final String ENTITY_NAME = "Tenant Statement Service Charge";

    /**
     * Seam-injected parent component, used only by checkParentHood to check that the statement can
     * be read.
     */
    @In
    private TenantStatementRestCRUD tenantStatementRestCRUD;

    /* package-private */
    void setChildRestCRUD(
      ChildRestCRUD<TenantStmtChargeEntryCRUDItem, TenantStatementServiceChargeRestItem, Long> childRestCRUD) {
        // Test hook that replaces the default instance; it must run before create(), because
        // create() initializes whichever instance is held at that moment.
        this.childRestCRUD = childRestCRUD;
    }

    private ChildRestCRUD<TenantStmtChargeEntryCRUDItem, TenantStatementServiceChargeRestItem, Long> childRestCRUD
      = new ChildRestCRUD<>();

    @Create
    public void create() {
        // Hands over, in one call, the parent entity, the child entity, the 'accountStatement.id'
        // path, the rest item class and its converter, a transactional factory over the
        // charge-entry handler, an item constructor, and the getter that yields an item's
        // statement id.
        childRestCRUD.init(
          Entity.ACCOUNT_STATEMENT, Entity.ACCOUNT_STATEMENT_ENTRY, "accountStatement.id",
          TenantStatementServiceChargeRestItem.class, new TenantStatementServiceChargeRestItemConverter(),
          new TransactionalBehaviorFactory<>(TenantStatementChargeEntryCRUDHandler.class),
          TenantStmtChargeEntryCRUDItem::new, TenantStmtChargeEntryCRUDItem::getStatementId);
        // Only BatchAction.READ is passed as allowed, so the batch endpoint is configured for
        // reads only.
        childRestCRUD.setAllowedActions(EnumSet.of(BatchAction.READ));
    }

    @GET
    @Path("/")
    public QueryResultItem<TenantStatementServiceChargeRestItem> select(
        @PathParam(GRAND_PARENT_ID_PARAM_NAME) String grandParentId,
        @PathParam(PARENT_ID_PARAM_NAME) String parentId,
        @Context UriInfo uri) throws KnownException {
        checkParentHood(grandParentId, parentId);
        // parentId is the statement id; the tenant id takes part only in the parent check.
        return childRestCRUD.select(parentId, uri);
    }

    @GET
    @Path("/{serviceChargeId}")
    public TenantStatementServiceChargeRestItem read(
        @PathParam(GRAND_PARENT_ID_PARAM_NAME) String grandParentId,
        @PathParam(PARENT_ID_PARAM_NAME) String parentId,
        @PathParam(ENTITY_ID_PARAM_NAME) String serviceChargeId) throws KnownException {
        checkParentHood(grandParentId, parentId);
        return childRestCRUD.read(parentId, serviceChargeId);
    }

    @PUT
    @Path("/batch")
    public BatchResult<TenantStatementServiceChargeRestItem> batch(
        @PathParam(GRAND_PARENT_ID_PARAM_NAME) String grandParentId,
        @PathParam(PARENT_ID_PARAM_NAME) String parentId, BatchItems<TenantStatementServiceChargeRestItem> batchItems)
        throws KnownException {
        checkParentHood(grandParentId, parentId);
        return childRestCRUD.batch(parentId, batchItems);
    }

    private void checkParentHood(String parentId, String childId) throws KnownException {
        // The tenant id arrives as parentId and the statement id as childId. The read result is
        // discarded, so the check works only through a KnownException propagating and stopping the
        // caller before any child operation runs.
        tenantStatementRestCRUD.read(parentId, childId);
    }
}
