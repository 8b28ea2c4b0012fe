/*
 * Serves the statements of one tenant under tenants/{tenantId}/statements, with a filtered list, a
 * single read and a batch endpoint. Each endpoint passes the tenant id from the path to a
 * ChildRestCRUD delegate. The delegate treats the account entity as the parent and account
 * statements as children, linked by "account.partition.id", and uses a transactional factory for
 * the statement handler. @AutoCreate lets TenantStatementLogEntryRestCRUD inject this component
 * and call read as its parent check. Ids arrive as path strings and are passed to the delegate as
 * they are.
 */
package com.syratec.sat.rest.tenantstatement;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.partition.PartitionStatementDetails;
import com.syratec.sat.partition.TenantStatementCRUDHandler;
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

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Produces("application/json")
@SuppressWarnings("squid:S00112")
@Consumes("application/json")
@Name("tenantStatementRestCRUD")
@AutoCreate
@Path(TenantStatementRestCRUD.PATH)
@EntityName(value = TenantStatementRestCRUD.ENTITY_NAME, parentName = "Tenant",
            entityIdParamName = TenantStatementRestCRUD.ENTITY_ID_PARAM_NAME,
            parentEntityIdParamName = TenantStatementRestCRUD.PARENT_ID_PARAM_NAME)
public class TenantStatementRestCRUD
{
    public static final String PARENT_ID_PARAM_NAME = "tenantId";
    public static final String ENTITY_ID_PARAM_NAME = "statementId";
    public static final String PATH = "tenants/{" + PARENT_ID_PARAM_NAME + "}/statements";
    public static final String ENTITY_NAME = "Tenant Statement";

    /**
     * The delegate is created with the instance, so create() only configures it, and a delegate
     * set earlier through the setter gets configured too.
     */
    private ChildRestCRUD<PartitionStatementDetails, TenantStatementRestItem, Long> childRestCRUD =
            new ChildRestCRUD<>();

    void setChildRestCRUD(ChildRestCRUD<PartitionStatementDetails, TenantStatementRestItem, Long> restCRUD)
    {
        this.childRestCRUD = restCRUD;
    }

    @Create
    @SuppressWarnings("unchecked")
    public void create()
    {
        // The factory makes empty PartitionStatementDetails items, and getTenantId reads back the
        // tenant each statement belongs to, which ties items to the tenant in the path.
        childRestCRUD.init(Entity.ACCOUNT, Entity.ACCOUNT_STATEMENT, "account.partition.id",
                           TenantStatementRestItem.class, new TenantStatementRestItemConverter(),
                           new TransactionalBehaviorFactory(TenantStatementCRUDHandler.class),
                           PartitionStatementDetails::new, PartitionStatementDetails::getTenantId);

        // Only READ is allowed in batch requests, so statements are read-only here.
        childRestCRUD.setAllowedActions(EnumSet.of(BatchAction.READ));
    }

    @GET
    @Path("/")
    public QueryResultItem<TenantStatementRestItem> select(@PathParam(PARENT_ID_PARAM_NAME) String parentId,
                                                           @Context UriInfo uri) throws KnownException
    {
        return childRestCRUD.select(parentId, uri);
    }

    @GET
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public TenantStatementRestItem read(@PathParam(PARENT_ID_PARAM_NAME) String parentId,
                                        @PathParam(ENTITY_ID_PARAM_NAME) String statementId) throws KnownException
    {
        // The log-entry resource also calls this as its parent check, so any change to how this
        // read fails changes which log-entry requests are rejected.
        return childRestCRUD.read(parentId, statementId);
    }

    @PUT
    @Path("/batch")
    public BatchResult<TenantStatementRestItem> batch(@PathParam(PARENT_ID_PARAM_NAME) String parentId,
                                                      BatchItems<TenantStatementRestItem> batchItems)
            throws KnownException
    {
        // The batch is scoped to the tenant in the path; its items are limited by the READ-only
        // rule set in create().
        return childRestCRUD.batch(parentId, batchItems);
    }
}
