/*
 * Serves the log entries of one tenant statement under
 * tenants/{tenantId}/statements/{statementId}/log-entries, with a list, a single read and a batch
 * endpoint. Each endpoint first calls checkParentHood, which reads the statement for the tenant
 * through the injected TenantStatementRestCRUD. Any KnownException from that read propagates, and
 * the log-entry delegate is then not called. The delegate treats account statements as parents and
 * account log entries as children, linked by "accountStatement.id". Its batch is limited to READ
 * actions. Ids stay strings in this class and are handed on to the delegate unchanged.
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
@SuppressWarnings("squid:S00112")
@Consumes("application/json")
@Name("tenantStatementLogEntryRestCRUD")
@Path(TenantStatementLogEntryRestCRUD.PATH)
@EntityName(value = TenantStatementLogEntryRestCRUD.ENTITY_NAME, parentName = "Tenant Statement",
            entityIdParamName = TenantStatementLogEntryRestCRUD.ENTITY_ID_PARAM_NAME,
            parentEntityIdParamName = TenantStatementLogEntryRestCRUD.PARENT_ID_PARAM_NAME)
public class TenantStatementLogEntryRestCRUD
{
    /**
     * The tenant id is used only by the parent check; the delegate itself is keyed by the
     * statement id alone.
     */
    public static final String GRAND_PARENT_ID_PARAM_NAME = "tenantId";
    public static final String PARENT_ID_PARAM_NAME = "statementId";
    public static final String ENTITY_ID_PARAM_NAME = "logEntryId";
    public static final String PATH = "tenants/{" + GRAND_PARENT_ID_PARAM_NAME + "}/statements/{" +
                                      PARENT_ID_PARAM_NAME + "}/log-entries";
    public static final String ENTITY_NAME = "Tenant Statement Log Entry";

    @In
    private TenantStatementRestCRUD tenantStatementRestCRUD;

    /**
     * The delegate is built with the instance, so create() configures whatever delegate the field
     * holds at that moment, including one set through the setter beforehand.
     */
    private ChildRestCRUD<TenantStmtLogEntryCRUDItem, TenantStatementLogEntryRestItem, Long> childRestCRUD =
            new ChildRestCRUD<>();

    void setChildRestCRUD(
            ChildRestCRUD<TenantStmtLogEntryCRUDItem, TenantStatementLogEntryRestItem, Long> restCRUD)
    {
        this.childRestCRUD = restCRUD;
    }

    @Create
    @SuppressWarnings("unchecked")
    public void create()
    {
        childRestCRUD.init(Entity.ACCOUNT_STATEMENT, Entity.ACCOUNT_LOG_ENTRY, "accountStatement.id",
                           TenantStatementLogEntryRestItem.class, new TenantStatementLogEntryRestItemConverter(),
                           new TransactionalBehaviorFactory(TenantStatementLogEntryCRUDHandler.class),
                           TenantStmtLogEntryCRUDItem::new, TenantStmtLogEntryCRUDItem::getStatementId);

        // Batch requests may only carry READ actions, so this resource offers no way to change log
        // entries.
        childRestCRUD.setAllowedActions(EnumSet.of(BatchAction.READ));
    }

    @GET
    @Path("/")
    public QueryResultItem<TenantStatementLogEntryRestItem> select(
            @PathParam(GRAND_PARENT_ID_PARAM_NAME) String grandParentId,
            @PathParam(PARENT_ID_PARAM_NAME) String parentId, @Context UriInfo uri) throws KnownException
    {

        // The parent check runs before the query, so a statement that cannot be read for this
        // tenant ends the request before any log entries are selected.
        checkParentHood(grandParentId, parentId);

        return childRestCRUD.select(parentId, uri);
    }

    @GET
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public TenantStatementLogEntryRestItem read(@PathParam(GRAND_PARENT_ID_PARAM_NAME) String grandParentId,
                                                @PathParam(PARENT_ID_PARAM_NAME) String parentId,
                                                @PathParam(ENTITY_ID_PARAM_NAME) String statementId)
            throws KnownException
    {

        checkParentHood(grandParentId, parentId);

        // Here statementId holds the {logEntryId} segment, so the delegate reads that entry under
        // the statement given by parentId.
        return childRestCRUD.read(parentId, statementId);
    }

    @PUT
    @Path("/batch")
    public BatchResult<TenantStatementLogEntryRestItem> batch(
            @PathParam(GRAND_PARENT_ID_PARAM_NAME) String grandParentId,
            @PathParam(PARENT_ID_PARAM_NAME) String parentId,
            BatchItems<TenantStatementLogEntryRestItem> batchItems)
            throws KnownException
    {

        // The parent check is done once for the whole batch, not for each item.
        checkParentHood(grandParentId, parentId);

        return childRestCRUD.batch(parentId, batchItems);
    }

    /**
     * Here parentId is the tenant id and childId the statement id; the read result is discarded,
     * and only its exceptions matter. For example, GET tenants/7/statements/42/log-entries leads
     * to read("7", "42") on the statement resource.
     */
    private void checkParentHood(String parentId, String childId) throws KnownException
    {
        tenantStatementRestCRUD.read(parentId, childId);
    }
}
