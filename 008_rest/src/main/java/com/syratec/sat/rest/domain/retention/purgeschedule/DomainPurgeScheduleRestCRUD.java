/*
 * Serves a domain's custom retention schedule items as JSON under
 * domains/{domainId}/retention/custom-schedule-items, with list, create, delete and batch. Listing
 * bypasses RestCRUD: it checks VIEW permission itself, then asks the injected searcher and
 * converts each result. Writes go through RestCRUD, which Seam's @Create hook initializes with a
 * transactional behavior around DomainPurgeScheduleCRUDHandlerWrapper, and which allows only
 * CREATE and DELETE in batches. Each write first checks that the payload's domain id, or the item
 * id's prefix, matches the domain in the path. create() must run before any request, since it
 * builds converter.
 */
package com.syratec.sat.rest.domain.retention.purgeschedule;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.sat.DBObjectNotFoundByIdException;
import com.syratec.sat.Entity;
import com.syratec.sat.SatResource;
import com.syratec.sat.domain.retention.purgeschedule.DayOfWeek;
import com.syratec.sat.domain.retention.purgeschedule.DomainPurgeScheduleCRUDItem;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.TransactionalBehaviorFactory;
import com.syratec.sat.rest.batch.BatchAction;
import com.syratec.sat.rest.batch.BatchItem;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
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

@Produces({MediaType.APPLICATION_JSON})
@Consumes({MediaType.APPLICATION_JSON})
@Name("domainPurgeScheduleRestCRUD")
@Path(DomainPurgeScheduleRestCRUD.PATH)
@EntityName(value = DomainPurgeScheduleRestCRUD.ENTITY_NAME,
        parentEntityIdParamName = DomainPurgeScheduleRestCRUD.PARENT_ID_PARAM_NAME
)
public class DomainPurgeScheduleRestCRUD {
    private static final Logger LOG = new Logger(DomainPurgeScheduleRestCRUD.class);

    public static final String PARENT_ID_PARAM_NAME = "domainId";
    public static final String PATH = "domains/{" + PARENT_ID_PARAM_NAME + "}/retention/custom-schedule-items";

    public static final String ENTITY_NAME = "Domain Retention Custom Schedule Item";

    // First %s is the payload's domain id, second is the path's. With path 7 and payload 8 this
    // reads "8 is passed in payload as domain id while 7 was expected."
    private static final String MSG_UNEXPECTED_ID = "%s is passed in payload as domain id while %s was expected.";

    @In
    private DomainPurgeScheduleSearcher domainPurgeScheduleSearcher;

    private RestCRUD<DomainPurgeScheduleCRUDItem, DomainPurgeScheduleRestItem, String> restCRUD;
    private DomainPurgeScheduleRestItemConverter converter;
    // Turns the path's domain id string into the long the searcher takes.
    private StringToLongIdConverter idConverter = new StringToLongIdConverter();

    @VisibleForTesting
    void setRestCRUD(RestCRUD<DomainPurgeScheduleCRUDItem, DomainPurgeScheduleRestItem, String> restCRUD) {
        this.restCRUD = restCRUD;
    }

    public DomainPurgeScheduleRestCRUD() {
        // Built at construction. create() then initializes whichever instance is held, including
        // one given through setRestCRUD.
        restCRUD = new RestCRUD<>();
    }

    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");

        converter = new DomainPurgeScheduleRestItemConverter();

        // Permissions are checked against the domain entity's target, so schedule items follow
        // domain access rights.
        restCRUD.init(SatResource.DOMAIN_PURGE_SCHEDULE,
                Entity.DOMAIN.getSatEntity().getPermissionTarget(),
                DomainPurgeScheduleRestItem.class,
                converter,
                new TransactionalBehaviorFactory(DomainPurgeScheduleCRUDHandlerWrapper.class),
                null);

        // Batches may only create or delete. No update path exists for these items.
        restCRUD.setAllowedActions(EnumSet.of(BatchAction.CREATE, BatchAction.DELETE));
    }

    @GET
    @Path("/")
    public QueryResultItem<DomainPurgeScheduleRestItem> select(@PathParam(PARENT_ID_PARAM_NAME) String domainId,
                                                               @QueryParam("dayOfWeek") DayOfWeek day,
                                                               @QueryParam("hour") Integer hour) throws KnownException {
        // Needed here because select calls the searcher directly, and RestCRUD's own checks never
        // run.
        restCRUD.checkPermission(SatPermissionAction.VIEW);
        // day and hour are null when their query parameters are absent and are passed to the
        // searcher as they are.
        Collection<DomainPurgeScheduleRestItem> items =
                domainPurgeScheduleSearcher.select(idConverter.convertFromRest(domainId), day, hour)
                        .stream()
                        .map(converter::convertToRest)
                        .collect(Collectors.toList());
        return new QueryResultItem<>(0L, 0L, items);
    }

    @POST
    @Path("/")
    public DomainPurgeScheduleRestItem create(
            @PathParam(PARENT_ID_PARAM_NAME) String domainId,
            DomainPurgeScheduleRestItem item) throws KnownException {
        // Objects.equals makes a missing payload domain id a mismatch too, so it is rejected
        // before anything is stored.
        if (!Objects.equals(domainId, item.getDomainId())) {
            throw KnownException.createFmt(MSG_UNEXPECTED_ID, item.getDomainId(), domainId);
        }
        return restCRUD.create(item);
    }

    @DELETE
    @Path("/{id}")
    public void delete(@PathParam(PARENT_ID_PARAM_NAME) String domainId, @PathParam("id") String id) throws KnownException {
        // Runs before the delete, so an id from another domain gives not-found and nothing is
        // removed.
        checkDomainOfId(domainId, id);
        restCRUD.delete(id);
    }

    @PUT
    @Path("/batch")
    public BatchResult<DomainPurgeScheduleRestItem> batch(
            @PathParam(PARENT_ID_PARAM_NAME) String domainId,
            BatchItems<DomainPurgeScheduleRestItem> batchItems) throws KnownException {
        // Every item is checked before restCRUD.batch runs, so one mismatch rejects the whole
        // batch with nothing applied.
        for (BatchItem<DomainPurgeScheduleRestItem> item : batchItems.getItems()) {
            if (item.getAction() == BatchAction.DELETE) {
                // A delete names its target only by id, so it is checked by prefix. Other actions
                // carry a payload domain id to compare.
                checkDomainOfId(domainId, item.getItem().getId());
            } else if (!Objects.equals(domainId, item.getItem().getDomainId())) {
                throw KnownException.createFmt(MSG_UNEXPECTED_ID, item.getItem().getDomainId(), domainId);
            }
        }
        return restCRUD.batch(batchItems);
    }

    /** an item's id begins with its domain's id (DomainPurgeScheduleIdConverter): one of another domain is not found here */
    private static void checkDomainOfId(String domainId, String id) throws KnownException {
        // The underscore keeps prefixes exact. For domain "1", id "12_3" fails because it does not
        // start with "1_". A null id skips the check.
        if (id != null && !id.startsWith(domainId + "_")) {
            throw DBObjectNotFoundByIdException.create(id, SatResource.DOMAIN_PURGE_SCHEDULE, ENTITY_NAME);
        }
    }
}
