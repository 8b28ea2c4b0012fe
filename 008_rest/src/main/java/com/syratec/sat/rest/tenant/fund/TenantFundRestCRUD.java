/*
 * Serves the funds of one tenant under tenants/{tenantId}/funds, with a filtered list, creation
 * and a single read. Each endpoint forwards the tenant id from the path to a ChildRestCRUD
 * delegate, which init() builds when the Seam component is created. The delegate treats the
 * account entity as the parent and the account log entry entity as the child, and links them
 * through the property path "acctLog.account.partition.id". It uses a non-transactional behaviour
 * factory for the fund handler, unlike the contact and statement resources, which use
 * transactional ones.
 */
package com.syratec.sat.rest.tenant.fund;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.partition.funds.PartitionFundCRUDHandler;
import com.syratec.sat.partition.funds.PartitionFundCRUDItem;
import com.syratec.sat.rest.ChildRestCRUD;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.NonTransactionalBehaviorFactory;
import com.syratec.sat.rest.query.QueryResultItem;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Produces("application/json")
@Consumes("application/json")
@Name("tenantFundRestCRUD")
@Path(TenantFundRestCRUD.PATH)
@EntityName(value = TenantFundRestCRUD.ENTITY_NAME, parentName = "Tenant",
            entityIdParamName = TenantFundRestCRUD.ENTITY_ID_PARAM_NAME,
            parentEntityIdParamName = TenantFundRestCRUD.PARENT_ID_PARAM_NAME)
public class TenantFundRestCRUD
{
    public static final String PARENT_ID_PARAM_NAME = "tenantId";
    public static final String ENTITY_ID_PARAM_NAME = "fundId";
    /**
     * Only the tenant placeholder is in the base path; the fund id is added by the sub-path on
     * read, so the list and create endpoints work on the whole collection.
     */
    public static final String PATH = "tenants/{" + PARENT_ID_PARAM_NAME + "}/funds";
    public static final String ENTITY_NAME = "Tenant Fund";

    private ChildRestCRUD<PartitionFundCRUDItem, TenantFundRestItem, Long> childRestCRUD;

    @Create
    @SuppressWarnings("unchecked")
    public void init()
    {
        childRestCRUD = new ChildRestCRUD<>();
        // The two method references give the delegate a way to make an empty PartitionFundCRUDItem
        // and to read its partition id back, which relates each item to the tenant in the path.
        childRestCRUD.init(Entity.ACCOUNT, Entity.ACCOUNT_LOG_ENTRY, "acctLog.account.partition.id",
                           TenantFundRestItem.class, new TenantFundRestItemConverter(),
                           new NonTransactionalBehaviorFactory(PartitionFundCRUDHandler.class),
                           PartitionFundCRUDItem::new, PartitionFundCRUDItem::getPartitionId);
    }

    /**
     * Package-private replacement of the delegate; a later init() call replaces it again with a
     * freshly built one.
     */
    void setChildRestCRUD(ChildRestCRUD<PartitionFundCRUDItem, TenantFundRestItem, Long> childRestCRUD)
    {
        this.childRestCRUD = childRestCRUD;
    }

    @GET
    @Path("/")
    public QueryResultItem<TenantFundRestItem> select(@PathParam(PARENT_ID_PARAM_NAME) long parentId,
                                                      @Context UriInfo uri) throws KnownException
    {
        // The UriInfo is passed on as a whole, so the delegate sees the full request URI,
        // including any query parameters that shape the result page.
        return childRestCRUD.select(parentId, uri);
    }

    @POST
    @Path("/")
    public TenantFundRestItem create(@PathParam(PARENT_ID_PARAM_NAME) long parentId, TenantFundRestItem item)
            throws KnownException
    {
        // The tenant in the path is the parent for the new fund; the delegate returns the item in
        // its REST form.
        return childRestCRUD.create(parentId, item);
    }

    @GET
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public TenantFundRestItem read(@PathParam(PARENT_ID_PARAM_NAME) long parentId,
                                   @PathParam(ENTITY_ID_PARAM_NAME) long fieldId) throws KnownException
    {
        // The parameter fieldId is bound to the {fundId} segment, so GET tenants/3/funds/12 reads
        // fund 12 of tenant 3.
        return childRestCRUD.read(parentId, fieldId);
    }

}
