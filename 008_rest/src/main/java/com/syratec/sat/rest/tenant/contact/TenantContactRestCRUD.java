/*
 * Exposes one tenant's contact as a single JSON resource under tenants/{tenantId}/contact, with
 * read, full replace (PUT) and partial update (PATCH). Each endpoint passes the tenant id from the
 * path straight to a RestCRUD delegate that is built when the Seam component is created. The
 * delegate is set up with the account entity, a reflection-based converter and a transactional
 * behaviour factory for the contact handler. No searcher is given, and no list endpoint exists.
 */
package com.syratec.sat.rest.tenant.contact;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.partition.contact.PartitionContactCRUDHandler;
import com.syratec.sat.partition.contact.PartitionContactCRUDItem;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.TransactionalBehaviorFactory;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.RestSearcher;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Produces("application/json")
@SuppressWarnings("squid:S00112")
@Consumes("application/json")
@Name("tenantContactRestCRUD")
@AutoCreate
@Path(TenantContactRestCRUD.PATH)
@EntityName(value = TenantContactRestCRUD.ENTITY_NAME,
            entityIdParamName = TenantContactRestCRUD.ENTITY_ID_PARAM_NAME)
public class TenantContactRestCRUD
{
    public static final String ENTITY_ID_PARAM_NAME = "tenantId";
    public static final String PATH = "tenants/{" + ENTITY_ID_PARAM_NAME + "}/contact";
    public static final String ENTITY_NAME = "Tenant Contact";

    private RestCRUD<PartitionContactCRUDItem, TenantContactRestItem, Long> restCRUD;

    @Create
    @SuppressWarnings("unchecked")
    public void create()
    {
        restCRUD = new RestCRUD<>();
        // The searcher is a null cast to RestSearcher so the argument has a type; only the
        // single-item read, update and patch paths of the delegate are used here.
        restCRUD.init(Entity.ACCOUNT, TenantContactRestItem.class, new TenantContactRestItemConverter(),
                      new TransactionalBehaviorFactory(PartitionContactCRUDHandler.class), (RestSearcher) null);
    }

    /**
     * Package-private, so only code in this package can swap the delegate; if create() runs
     * afterwards it builds a new delegate and overwrites this one.
     */
    void setRestCRUD(RestCRUD<PartitionContactCRUDItem, TenantContactRestItem, Long> restCRUD)
    {
        this.restCRUD = restCRUD;
    }

    @GET
    @Path("/")
    public TenantContactRestItem read(@PathParam(ENTITY_ID_PARAM_NAME) long parentId) throws KnownException
    {
        // The tenant id is the only key, so GET tenants/5/contact reads the contact of tenant 5
        // without a separate contact id.
        return restCRUD.read(parentId);
    }

    @PUT
    @Path("/")
    public TenantContactRestItem update(@PathParam(ENTITY_ID_PARAM_NAME) long parentId, TenantContactRestItem item)
            throws KnownException
    {
        return restCRUD.update(parentId, item);
    }

    @PATCH
    @Path("/")
    public TenantContactRestItem patch(@PathParam(ENTITY_ID_PARAM_NAME) long parentId, PatchRestItem item)
            throws KnownException

    {
        // A PatchRestItem carries the partial changes, unlike PUT, which sends a whole
        // TenantContactRestItem.
        return restCRUD.patch(parentId, item);
    }

}
