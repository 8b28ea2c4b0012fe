/*
 * Exposes read-only JSON endpoints for the statements of one tenant: list, single read and batch.
 * All three delegate to a generic child CRUD helper that create() configures with account as the
 * parent, account statement as the child, PartitionStatementDetails as the CRUD type and
 * getTenantId as the parent-id getter. The log-entry endpoint injects this component and calls
 * read to confirm that a statement belongs to a tenant, so any change to read also changes that
 * check.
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
@Consumes("application/json")
@Name("tenantStatementRestCRUD")
@Path("tenants/{tenantId}/statements")
@AutoCreate
@EntityName(value = "Tenant Statement", parentName = "Tenant", entityIdParamName = "statementId", parentEntityIdParamName = "tenantId")
public class TenantStatementRestCRUD {

    public static final String PARENT_ID_PARAM_NAME = "tenantId";
    public static final String ENTITY_ID_PARAM_NAME = "statementId";

    /**
     * Does the select, read and batch work, keyed by the tenant id passed in as parentId.
     */
    private ChildRestCRUD<PartitionStatementDetails, TenantStatementRestItem, Long> childRestCRUD = new ChildRestCRUD<>();

    /**
     * A helper set after create() stays uninitialised, because create() is where init is called.
     */
    void setChildRestCRUD(final ChildRestCRUD<PartitionStatementDetails, TenantStatementRestItem, Long> restCRUD) {
        this.childRestCRUD = restCRUD;
    }

    @Create
    public void create() {
        // "account.partition.id" is the path passed for the tenant link, matching the
        // tenant-as-partition naming used in the converters.
        childRestCRUD.init(Entity.ACCOUNT,
                Entity.ACCOUNT_STATEMENT,
                "account.partition.id",
                TenantStatementRestItem.class,
                new TenantStatementRestItemConverter(),
                new TransactionalBehaviorFactory<>(TenantStatementCRUDHandler.class),
                PartitionStatementDetails::new,
                PartitionStatementDetails::getTenantId
        );

        // Only reads are allowed, so batch requests reach a helper limited to BatchAction.READ.
        childRestCRUD.setAllowedActions(EnumSet.of(BatchAction.READ));
    }

    @GET
    @Path("/")
    public QueryResultItem<TenantStatementRestItem> select(@PathParam(PARENT_ID_PARAM_NAME) final long parentId,
                                                           @Context final UriInfo uri) throws KnownException {
        // The request URI is passed through so that the helper can read its query parameters along
        // with the tenant id.
        return childRestCRUD.select(parentId, uri);
    }

    @GET
    @Path("/{statementId}")
    public TenantStatementRestItem read(@PathParam(PARENT_ID_PARAM_NAME) final long parentId,
                                        @PathParam(ENTITY_ID_PARAM_NAME) final long statementId) throws KnownException {
        return childRestCRUD.read(parentId, statementId);
    }

    @PUT
    @Path("/batch")
    public BatchResult<TenantStatementRestItem> batch(@PathParam(PARENT_ID_PARAM_NAME) final long parentId,
                                                      final BatchItems<TenantStatementRestItem> batchItems) throws KnownException {
        return childRestCRUD.batch(parentId, batchItems);
    }
}
