/*
 * Exposes read-only JSON endpoints for the log entries of one tenant statement, under a path that
 * carries both the tenant id and the statement id. Each endpoint first checks that the statement
 * belongs to the tenant by reading it through the injected statement endpoint. It then passes the
 * statement id to a generic child CRUD helper, which create() configures and limits to the READ
 * batch action.
 */
package com.syratec.sat.rest.tenantstatement;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.partition.TenantStatementLogEntryCRUDHandler;
import com.syratec.sat.partition.TenantStmtLogEntryCRUDItem;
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
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Produces("application/json")
@Consumes("application/json")
@Name("tenantStatementLogEntryRestCRUD")
@Path("tenants/{tenantId}/statements/{statementId}/log-entries")
@EntityName(value = "Tenant Statement Log Entry", parentName = "Tenant Statement", entityIdParamName = "logEntryId",
        parentEntityIdParamName = "statementId")
public class TenantStatementLogEntryRestCRUD {

    public static final String GRAND_PARENT_ID_PARAM_NAME = "tenantId";
    public static final String PARENT_ID_PARAM_NAME = "statementId";
    public static final String ENTITY_ID_PARAM_NAME = "logEntryId";

    /**
     * Injected by Seam; the statement endpoint is marked AutoCreate, so Seam creates it on demand
     * for this injection.
     */
    @In
    private TenantStatementRestCRUD tenantStatementRestCRUD;

    private ChildRestCRUD<TenantStmtLogEntryCRUDItem, TenantStatementLogEntryRestItem, Long> childRestCRUD = new ChildRestCRUD<>();

    /**
     * Replaces the helper. A replacement set after create() is never initialised, because create()
     * calls init only on the instance held at that time.
     */
    void setChildRestCRUD(final ChildRestCRUD<TenantStmtLogEntryCRUDItem, TenantStatementLogEntryRestItem, Long> restCRUD) {
        this.childRestCRUD = restCRUD;
    }

    @Create
    public void create() {
        // Statement is the parent and log entry the child, linked through the
        // "accountStatement.id" path and the getStatementId getter.
        childRestCRUD.init(Entity.ACCOUNT_STATEMENT,
                Entity.ACCOUNT_LOG_ENTRY,
                "accountStatement.id",
                TenantStatementLogEntryRestItem.class,
                new TenantStatementLogEntryRestItemConverter(),
                new TransactionalBehaviorFactory<>(TenantStatementLogEntryCRUDHandler.class),
                TenantStmtLogEntryCRUDItem::new,
                TenantStmtLogEntryCRUDItem::getStatementId
        );

        // The batch endpoint stays mapped, but the helper is given only BatchAction.READ.
        childRestCRUD.setAllowedActions(EnumSet.of(BatchAction.READ));
    }

    @GET
    @Path("/")
    public QueryResultItem<TenantStatementLogEntryRestItem> select(@PathParam(GRAND_PARENT_ID_PARAM_NAME) long grandParentId,
                                                                   @PathParam(PARENT_ID_PARAM_NAME) long parentId,
                                                                   @Context UriInfo uri) throws KnownException {
        checkParentHood(grandParentId, parentId);
        return childRestCRUD.select(parentId, uri);
    }

    /**
     * The parameter named statementId is bound to the logEntryId path segment, so it carries the
     * log entry id.
     */
    @GET
    @Path("/{logEntryId}")
    public TenantStatementLogEntryRestItem read(@PathParam(GRAND_PARENT_ID_PARAM_NAME) long grandParentId,
                                                @PathParam(PARENT_ID_PARAM_NAME) long parentId,
                                                @PathParam(ENTITY_ID_PARAM_NAME) long statementId) throws KnownException {
        checkParentHood(grandParentId, parentId);
        return childRestCRUD.read(parentId, statementId);
    }

    @PUT
    @Path("/batch")
    public BatchResult<TenantStatementLogEntryRestItem> batch(@PathParam(GRAND_PARENT_ID_PARAM_NAME) long grandParentId,
                                                              @PathParam(PARENT_ID_PARAM_NAME) long parentId,
                                                              BatchItems<TenantStatementLogEntryRestItem> batchItems) throws KnownException {
        checkParentHood(grandParentId, parentId);
        return childRestCRUD.batch(parentId, batchItems);
    }

    /**
     * Here parentId receives the tenant id and childId the statement id. The result of the read is
     * discarded, so only a KnownException from it can stop the request before the log-entry helper
     * runs.
     */
    private void checkParentHood(long parentId, long childId) throws KnownException {
        // let's check that grandParentId is parent of parentId
        tenantStatementRestCRUD.read(parentId, childId);
    }
}
