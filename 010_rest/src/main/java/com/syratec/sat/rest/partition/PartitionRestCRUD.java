/*
 * Serves tenants as a JSON REST resource under "tenants", backed by partition CRUD items. Select,
 * read, delete, update and patch all pass straight to one generic RestCRUD. That RestCRUD is built
 * in init from the converter below, a non-transactional behaviour factory around
 * PartitionCRUDHandlerAdapter, and a factory for PartitionCompositeCRUDItem. Create instead checks
 * permission, converts, trims and validates, then stores through the injected partition handler.
 * It then returns the stored record through read, so a POST answers in the same shape as a GET.
 * The restCRUD field is null until init has run.
 */
package com.syratec.sat.rest.partition;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.Entity;
import com.syratec.sat.partition.PartitionCRUDHandler;
import com.syratec.sat.partition.PartitionCRUDItem;
import com.syratec.sat.rest.Crud2RestFieldNameMapper;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.NonTransactionalBehaviorFactory;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.validation.CRUDItemHibernateValidator;
import com.syratec.util.Logger;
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

import org.apache.log4j.Level;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Produces("application/json")
@Consumes("application/json")
@Name("partitionRestCRUD")
@Path("tenants")
@EntityName("Tenant")
public class PartitionRestCRUD {

    private static final Logger LOG = new Logger(PartitionRestCRUD.class);
    @In
    private LoggedInUser loggedInUser;

    /**
     * Set only by init or setRestCRUD, and used by every endpoint including create's read-back, so
     * a request that arrives before either would fail on null.
     */
    private RestCRUD<PartitionCompositeCRUDItem, PartitionRestItem, Long> restCRUD;

    @In
    private PartitionCRUDHandler partitionCRUDHandler;

    @In
    private CRUDItemHibernateValidator crudItemHibernateValidator;

    @In
    private CreatePartitionRestItemConverter createPartitionRestItemConverter;

    /**
     * A plain instance rather than an injected one; init hands it to restCRUD, and it governs
     * every conversion made there.
     */
    private PartitionRestItemConverter restItemConverter = new PartitionRestItemConverter();

    /**
     * Built from PartitionRestItem's class and passed to the validator in create as crudToRest, so
     * CRUD field names get translated to rest names.
     */
    private Crud2RestFieldNameMapper crud2RestFieldNameMapper = new Crud2RestFieldNameMapper(PartitionRestItem.class);

    /**
     * Seam calls this once, when the component is created.
     */
    @Create
    public void init() {
        LOG.entering("init");
        restCRUD = new RestCRUD<PartitionCompositeCRUDItem, PartitionRestItem, Long>();
        // Entity.ACCOUNT sets the entity kind, and the constructor reference lets RestCRUD create
        // fresh composite items itself.
        restCRUD.init(Entity.ACCOUNT, PartitionRestItem.class, restItemConverter, new NonTransactionalBehaviorFactory(PartitionCRUDHandlerAdapter.class), PartitionCompositeCRUDItem::new);
    }

    @GET
    @Path("/")
    public QueryResultItem<PartitionRestItem> select(@Context UriInfo uri) throws KnownException {
        return restCRUD.select(uri);
    }

    @GET
    @Path("/{id}")
    public PartitionRestItem read(@PathParam("id") long id) throws KnownException {
        return restCRUD.read(id);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam("id") Long id) throws KnownException {
        restCRUD.delete(id);
    }

    // Creates go through the partition CRUD handler directly instead of the generic RestCRUD
    @POST
    @Path("/")
    public PartitionRestItem create(CreatePartitionRestItem partition) throws KnownException {
        LOG.entering(Level.INFO,"create",partition);
        // Runs before conversion, validation and storage, so none of them is reached unless the
        // check passes.
        loggedInUser.checkPermission(SatPermissionTarget.ACCOUNT, SatPermissionAction.CREATE);
        PartitionCRUDItem crudItem = createPartitionRestItemConverter.convert(partition);
        // Trimming comes before validation, so length and not-null rules judge the trimmed values
        // rather than raw input.
        crudItem.trimStringFields();
        crudItemHibernateValidator.validate(crudItem,crud2RestFieldNameMapper::crudToRest);
        // The handler's result is used as the id for read. The reply therefore comes from the
        // stored record through restItemConverter, not from the request body.
        return read(partitionCRUDHandler.create(crudItem));
    }

    @PUT
    @Path("/{id}")
    public PartitionRestItem update(@PathParam("id") long id, PartitionRestItem item) throws KnownException {
        return restCRUD.update(id, item);
    }

    @PATCH
    @Path("/{id}")
    public PartitionRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
        return restCRUD.patch(id, item);
    }

    /**
     * Lets tests swap in their own RestCRUD; if init runs afterwards, it replaces that RestCRUD.
     */
    @VisibleForTesting
    void setRestCRUD(RestCRUD<PartitionCompositeCRUDItem, PartitionRestItem, Long> restCRUD) {
        this.restCRUD = restCRUD;
    }

}
