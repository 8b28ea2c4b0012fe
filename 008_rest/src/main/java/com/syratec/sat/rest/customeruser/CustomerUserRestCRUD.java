/*
 * Serves a domain's customer users as JSON under domains/{domainId}/users, with read, full update,
 * patch and batch endpoints but no create, delete or list endpoint. Seam calls create() to build
 * one RestCRUD delegate and limit its batch actions to READ and UPDATE. Each request handler first
 * turns the domainId path segment into a Long and installs a CustomerUserBehaviorFactory for that
 * domain on the delegate. Only then does it forward the user id and body. The delegate converts
 * between CustomerUserRestItem and CustomerUserCRUDItem.
 */
package com.syratec.sat.rest.customeruser;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.customeruser.CustomerUserCRUDItem;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.batch.BatchAction;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.converter.converters.ConvertStringToLongIdException;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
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

import org.apache.log4j.Level;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

@Produces(APPLICATION_JSON)
@Consumes(APPLICATION_JSON)
@Name("cusotmerUserRestCRUD")
@Path(CustomerUserRestCRUD.PATH)
@EntityName(value = CustomerUserRestCRUD.ENTITY_NAME,
        parentName = "Domain",
        entityIdParamName = CustomerUserRestCRUD.ENTITY_ID_PARAM_NAME,
        parentEntityIdParamName = CustomerUserRestCRUD.PARENT_ID_PARAM_NAME)
public class CustomerUserRestCRUD {

    /**
     * Used only by create() to log its entry at INFO level.
     */
    private static final Logger LOG = new Logger(CustomerUserRestCRUD.class);

    public static final String PARENT_ID_PARAM_NAME = "domainId";
    public static final String ENTITY_ID_PARAM_NAME = "userId";
    public static final String PATH = "domains/{" + PARENT_ID_PARAM_NAME + "}/users";
    public static final String ENTITY_NAME = "Customer User";

    /**
     * Stays null until create() runs, and every endpoint dereferences it.
     */
    private RestCRUD<CustomerUserCRUDItem, CustomerUserRestItem, Long> restCRUD;

    /**
     * create() obtains the delegate from this supplier rather than calling the constructor itself.
     */
    private Supplier<RestCRUD<CustomerUserCRUDItem, CustomerUserRestItem, Long>> restCRUDFactory =
            RestCRUD::new;

    /**
     * Parses the domainId path string into the Long id that CustomerUserBehaviorFactory takes.
     */
    private StringToLongIdConverter converter = new StringToLongIdConverter();

    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");
        restCRUD = restCRUDFactory.get();
        // No values are passed for the last two init arguments. The domain-dependent behaviour
        // factory is set on each request by setConfigFactory instead.
        restCRUD.init(Entity.CUSTOMER_USER.getSatResource(),
                Entity.CUSTOMER_USER.getSatEntity().getPermissionTarget(),
                CustomerUserRestItem.class,
                new CustomerUserRestItemConverter(),
                null,
                null);
        // Restricts the delegate's permitted batch actions to the two operations this resource
        // exposes.
        restCRUD.setAllowedActions(EnumSet.of(BatchAction.READ, BatchAction.UPDATE));
    }

    @GET
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public CustomerUserRestItem read(
            @PathParam(PARENT_ID_PARAM_NAME) String domainId,
            @PathParam(ENTITY_ID_PARAM_NAME) String userId) throws KnownException {
        // This must run before the delegate call so the read uses this domain's factory. A
        // non-numeric domainId fails conversion here, before the user is looked up.
        setConfigFactory(domainId);
        return restCRUD.read(userId);
    }

    @PUT
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public CustomerUserRestItem update(
            @PathParam(PARENT_ID_PARAM_NAME) String domainId,
            @PathParam(ENTITY_ID_PARAM_NAME) String userId,
            CustomerUserRestItem item) throws KnownException {
        // Same domain setup as read, so the update is applied within the path's domain.
        setConfigFactory(domainId);
        return restCRUD.update(userId, item);
    }

    @PATCH
    @Path("/{" + ENTITY_ID_PARAM_NAME + "}")
    public CustomerUserRestItem patch(
            @PathParam(PARENT_ID_PARAM_NAME) String domainId,
            @PathParam(ENTITY_ID_PARAM_NAME) String userId,
            PatchRestItem item) throws KnownException {
        // The patch body is handed to the delegate unchanged after the domain factory is set.
        setConfigFactory(domainId);
        return restCRUD.patch(userId, item);
    }

    /**
     * JAX-RS prefers the literal /batch segment over the /{userId} template, so PUT on
     * .../users/batch reaches this method rather than update.
     */
    @PUT
    @Path("/batch")
    public BatchResult<CustomerUserRestItem> batch(
            @PathParam(PARENT_ID_PARAM_NAME) String domainId,
            BatchItems<CustomerUserRestItem> batchItems) throws KnownException {
        setConfigFactory(domainId);
        return restCRUD.batch(batchItems);
    }

    /**
     * Builds a new factory from the parsed domain id on each call and replaces whatever factory
     * the previous request left on the shared delegate.
     */
    private void setConfigFactory(String domainId) throws ConvertStringToLongIdException {
        restCRUD.setConfigFactory(new CustomerUserBehaviorFactory(converter.convertFromRest(domainId)));
    }
}
