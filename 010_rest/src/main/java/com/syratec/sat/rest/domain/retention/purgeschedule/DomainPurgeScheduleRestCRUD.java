/*
 * REST endpoints for one domain's custom purge-schedule items, nested under the domain's path.
 * Listing goes through DomainPurgeScheduleSearcher and the converter rather than the generic
 * RestCRUD query. Create, delete and batch first check that each payload or id belongs to the
 * domain in the path, then hand off to RestCRUD. The Seam @Create method must run before any
 * request, because it builds the converter and initializes RestCRUD. There is no read or update
 * endpoint.
 */
package com.syratec.sat.rest.domain.retention.purgeschedule;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.sat.DBObjectNotFoundByIdException;
import com.syratec.sat.Entity;
import com.syratec.sat.SatResource;
import com.syratec.sat.domain.retention.purgeschedule.DayOfWeek;
import com.syratec.sat.domain.retention.purgeschedule.DomainPurgeScheduleCRUDHandler;
import com.syratec.sat.domain.retention.purgeschedule.DomainPurgeScheduleCRUDItem;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.TransactionalBehaviorFactory;
import com.syratec.sat.rest.batch.BatchAction;
import com.syratec.sat.rest.batch.BatchItem;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Path("domains/{domainId}/retention/custom-schedule-items")
@EntityName(value = "Domain Retention Custom Schedule Item", parentEntityIdParamName = DomainPurgeScheduleRestCRUD.PARENT_ID_PARAM_NAME)
@Name("domainPurgeScheduleRestCRUD")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class DomainPurgeScheduleRestCRUD {
    private static final Logger LOG = new Logger(DomainPurgeScheduleRestCRUD.class);

    public static final String PARENT_ID_PARAM_NAME = "domainId";
    /**
     * Format arguments are the payload's domain id first, then the path's, e.g. path 5 with
     * payload 7 gives "7 is passed in payload as domain id while 5 was expected."
     */
    private static final String MSG_UNEXPECTED_ID = "%s is passed in payload as domain id while %s was expected.";

    /**
     * Injected by Seam; used only by select, which bypasses RestCRUD's own query.
     */
    @In private DomainPurgeScheduleSearcher domainPurgeScheduleSearcher;

    /**
     * Built at construction so setRestCRUD can swap it before create() calls init on whichever
     * instance is held.
     */
    private RestCRUD<DomainPurgeScheduleCRUDItem, DomainPurgeScheduleRestItem, String> restCRUD = new RestCRUD<>();

    /**
     * Assigned only in create(); select maps results through it, so it must be set first.
     */
    private DomainPurgeScheduleRestItemConverter converter;

    @VisibleForTesting
    void setRestCRUD(RestCRUD<DomainPurgeScheduleCRUDItem, DomainPurgeScheduleRestItem, String> restCRUD) {
        this.restCRUD = restCRUD;
    }

    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");
        converter = new DomainPurgeScheduleRestItemConverter();
        // Permissions are checked against the domain entity's object type and permission target,
        // not a separate schedule-item target.
        restCRUD.init(
                Entity.DOMAIN.getObjectType(),
                Entity.DOMAIN.getSatEntity().getPermissionTarget(),
                DomainPurgeScheduleRestItem.class,
                converter,
                new TransactionalBehaviorFactory(DomainPurgeScheduleCRUDHandler.class),
                null
        );
        // Restricts RestCRUD to creating and deleting items, matching the endpoints this class
        // exposes.
        restCRUD.setAllowedActions(EnumSet.of(BatchAction.CREATE, BatchAction.DELETE));
    }

    @GET
    @Path("/")
    public QueryResultItem<DomainPurgeScheduleRestItem> select(
            @PathParam(PARENT_ID_PARAM_NAME) long domainId,
            @QueryParam("dayOfWeek") DayOfWeek day,
            @QueryParam("hour") Integer hour) throws KnownException {

        // Needed here because this listing does not pass through RestCRUD, which would otherwise
        // apply the permission check.
        restCRUD.checkPermission(SatPermissionAction.VIEW);

        // A null day or hour is passed straight to the searcher together with the path's domain
        // id.
        final Collection<DomainPurgeScheduleRestItem> items = domainPurgeScheduleSearcher.select(domainId, day, hour)
                .stream()
                .map(converter::convertToRest)
                .collect(Collectors.toList());

        return new QueryResultItem<>(0L, 0L, items);
    }

    @POST
    @Path("/")
    public DomainPurgeScheduleRestItem create(@PathParam(PARENT_ID_PARAM_NAME) long domainId, DomainPurgeScheduleRestItem item) throws KnownException {

        // Both longs are boxed, so this compares values: path 5 with payload 5 passes, and payload
        // 7 is rejected before anything is stored.
        if (!Objects.equals(domainId, item.getDomainId())) {
            throw KnownException.createFmt(MSG_UNEXPECTED_ID, item.getDomainId(), domainId);
        }

        return restCRUD.create(item);

    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam(PARENT_ID_PARAM_NAME) long domainId, @PathParam("id") String id) throws KnownException {
        // Runs before deleting, so an id from another domain fails as not found rather than
        // removing that domain's item.
        checkDomainOfId(domainId, id);
        restCRUD.delete(id);
    }

    @PUT
    @Path("/batch")
    public BatchResult<DomainPurgeScheduleRestItem> batch(@PathParam(PARENT_ID_PARAM_NAME) long id, BatchItems<DomainPurgeScheduleRestItem> batchItems) throws KnownException {
        // Every item is validated before RestCRUD runs the batch, so one mismatched item rejects
        // the whole batch.
        for (BatchItem<DomainPurgeScheduleRestItem> item : batchItems.getItems()) {
            if (item.getAction() == BatchAction.DELETE) {
                // Delete items are matched by their id prefix; all other actions by the payload's
                // domain id.
                checkDomainOfId(id, item.getItem().getId());
            } else if (!Objects.equals(id, item.getItem().getDomainId())) {
                throw KnownException.createFmt(MSG_UNEXPECTED_ID, item.getItem().getDomainId(), id);
            }
        }
        return restCRUD.batch(batchItems);
    }

    /** an item's id begins with its domain's id (DomainPurgeScheduleIdConverter): one of another domain is not found here */
    private static void checkDomainOfId(long domainId, String id) throws KnownException {
        // A null id skips the check. The trailing underscore stops prefix collisions: for domain
        // 12, "12_x" passes but "123_x" fails, because it does not start with "12_".
        if (id != null && !id.startsWith(domainId + "_")) {
            throw DBObjectNotFoundByIdException.create(id, SatResource.DOMAIN_PURGE_SCHEDULE,
                    DomainPurgeScheduleCRUDHandler.CUSTOM_SCHEDULE_ITEM_NAME);
        }
    }
}
