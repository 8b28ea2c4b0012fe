/*
 * Serves the customer users of one domain as JSON over REST under domains/{domainId}/users, with
 * read, full update, patch and batch endpoints. The Seam create() hook must run first to build and
 * configure the shared RestCRUD. Every request handler then installs a CustomerUserBehaviorFactory
 * for the domain id taken from the path before delegating, so transactions and handlers for that
 * call are scoped to that domain.
 */
package com.syratec.sat.rest.customeruser;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.customeruser.CustomerUserCRUDItem;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.batch.BatchAction;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.util.Logger;

import java.util.EnumSet;
import java.util.function.Supplier;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("cusotmerUserRestCRUD")
@Path("domains/{domainId}/users")
@EntityName(value = "Customer User", parentName = "Domain", entityIdParamName = CustomerUserRestCRUD.ENTITY_ID_PARAM_NAME, parentEntityIdParamName = CustomerUserRestCRUD.PARENT_ID_PARAM_NAME)
public class CustomerUserRestCRUD {
    private static final Logger LOG = new Logger(CustomerUserRestCRUD.class);

    public static final String PARENT_ID_PARAM_NAME = "domainId";
    public static final String ENTITY_ID_PARAM_NAME = "userId";

    private RestCRUD<CustomerUserCRUDItem, CustomerUserRestItem, Long> restCRUD;

    /**
     * Supplier for the RestCRUD instance, held in a field so it can be replaced; create() calls it
     * once.
     */
    private Supplier<RestCRUD<CustomerUserCRUDItem, CustomerUserRestItem, Long>> restCRUDFactory = RestCRUD::new;

    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");

        restCRUD = restCRUDFactory.get();
        restCRUD.init(Entity.CUSTOMER_USER.getObjectType(),
                Entity.CUSTOMER_USER.getSatEntity().getPermissionTarget(),
                CustomerUserRestItem.class,
                new CustomerUserRestItemConverter(),
                null, null);
        // Allowed actions are limited to READ and UPDATE, in line with the endpoints below, which
        // read, update and patch but never create, delete or list users.
        restCRUD.setAllowedActions(EnumSet.of(BatchAction.READ, BatchAction.UPDATE));
    }

    @GET
    @Path("/{userId}")
    public CustomerUserRestItem read(@PathParam(PARENT_ID_PARAM_NAME) long domainId, @PathParam(ENTITY_ID_PARAM_NAME) long userId) throws KnownException {
        // The domain id serves only to build the behavior factory; the user itself is looked up by
        // userId alone.
        setConfigFactory(domainId);
        return restCRUD.read(userId);
    }

    @PUT
    @Path("/{userId}")
    public CustomerUserRestItem update(@PathParam(PARENT_ID_PARAM_NAME) long domainId, @PathParam(ENTITY_ID_PARAM_NAME) long userId, CustomerUserRestItem item)
            throws KnownException {
        setConfigFactory(domainId);
        return restCRUD.update(userId, item);
    }

    @PATCH
    @Path("/{userId}")
    public CustomerUserRestItem patch(@PathParam(PARENT_ID_PARAM_NAME) long domainId, @PathParam(ENTITY_ID_PARAM_NAME) long userId, PatchRestItem item)
            throws KnownException {
        setConfigFactory(domainId);
        return restCRUD.patch(userId, item);
    }

    @PUT
    @Path("/batch")
    public BatchResult<CustomerUserRestItem> batch(@PathParam(PARENT_ID_PARAM_NAME) long domainId, BatchItems<CustomerUserRestItem> batchItems) throws KnownException {
        // One batch is served by a single factory for the path's domain id.
        setConfigFactory(domainId);
        return restCRUD.batch(batchItems);
    }

    private void setConfigFactory(long domainId) {
        // A new factory is built on every request and replaces the previous one on the shared
        // restCRUD, so it is set right before each delegation and not reused from an earlier call.
        restCRUD.setConfigFactory(new CustomerUserBehaviorFactory(domainId));
    }
}
