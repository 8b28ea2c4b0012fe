/*
 * Exposes a domain's retention periods as JSON REST resources under
 * domains/{domainId}/retention/periods, each keyed by domain id plus retention type. Listing goes
 * straight to the DAO and the converter. Single reads, updates and batches go through a RestCRUD
 * helper, which create() must set up before any request is served. Update and batch bodies carry
 * no domain id, so each method builds a full rest item and takes the domain from the path.
 */
package com.syratec.sat.rest.domain.retention.periods;

import com.syratec.inf.interfaces.DataRetentionType;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.sat.Entity;
import com.syratec.sat.domain.retention.periods.DomainRetentionPeriodCRUDHandler;
import com.syratec.sat.domain.retention.periods.DomainRetentionPeriodCRUDItem;
import com.syratec.sat.domain.retention.periods.DomainRetentionPeriodId;
import com.syratec.sat.domain.retention.periods.DomainRetentionPeriodsDAO;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.TransactionalBehaviorFactory;
import com.syratec.sat.rest.batch.BatchAction;
import com.syratec.sat.rest.batch.BatchItem;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.rest.query.SearchCriteriaProvider;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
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

@Produces({ "application/json" })
@Consumes({ "application/json" })
@Name("domainRetentionPeriodRestCRUD")
@Path("domains/{domainId}/retention/periods")
@EntityName(value = "Domain Retention Periods", parentEntityIdParamName = DomainRetentionPeriodRestCRUD.PARENT_ID_PARAM_NAME)
public class DomainRetentionPeriodRestCRUD {
    private static final Logger LOG = new Logger(DomainRetentionPeriodRestCRUD.class);
    public static final String PARENT_ID_PARAM_NAME = "domainId";
    // Sent back when select gets any query parameter at all.
    static final String MSG_QUERY_PARAMS_ARE_NOT_SUPPORTED = "Query parameters are not supported for this operation.";
    @In
    private SearchCriteriaProvider searchCriteriaProvider;
    @In
    private DomainRetentionPeriodsDAO domainRetentionPeriodsDAO;
    // Serves read, update and batch; usable only after create() has called init on it.
    private RestCRUD<DomainRetentionPeriodCRUDItem, DomainRetentionPeriodRestItem, DomainRetentionPeriodId> restCRUD = new RestCRUD<>();
    // Assigned in create(); select uses it directly, so create() must run before any listing.
    private DomainRetentionPeriodRestItemConverter converter;

    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");
        converter = new DomainRetentionPeriodRestItemConverter();
        // Permissions and object type are those of the owning domain, not of a separate retention
        // entity.
        restCRUD.init(Entity.DOMAIN.getObjectType(), Entity.DOMAIN.getSatEntity().getPermissionTarget(),
                DomainRetentionPeriodRestItem.class, converter,
                new TransactionalBehaviorFactory(DomainRetentionPeriodCRUDHandler.class), null);
        // Restricts the helper to READ and UPDATE actions, so batch entries are limited to these
        // two.
        restCRUD.setAllowedActions(EnumSet.of(BatchAction.READ, BatchAction.UPDATE));
    }

    @GET
    @Path("/")
    public QueryResultItem<DomainRetentionPeriodRestItem> select(@PathParam(PARENT_ID_PARAM_NAME) long domainId,
            @Context UriInfo uri) throws KnownException {
        // The permission check runs first, so a caller without VIEW rights is refused before the
        // parameters are looked at.
        restCRUD.checkPermission(SatPermissionAction.VIEW);
        // Even one empty parameter such as "?x" is refused rather than ignored, since this listing
        // has no filtering or paging.
        if (!uri.getQueryParameters().isEmpty()) {
            throw new KnownException(MSG_QUERY_PARAMS_ARE_NOT_SUPPORTED);
        }
        // Loads every period of the domain and converts each one; the whole list is returned at
        // once.
        final Collection<DomainRetentionPeriodRestItem> items = domainRetentionPeriodsDAO.loadAll(domainId).stream()
                .map(converter::convertToRest).collect(Collectors.toList());
        return new QueryResultItem<>(0L, 0L, items);

    }

    @GET
    @Path("/{type}")
    public DomainRetentionPeriodRestItem read(@PathParam(PARENT_ID_PARAM_NAME) long id, @PathParam("type") DataRetentionType type) throws KnownException {
        // The composite key is built from the domain id and type in the path.
        return restCRUD.read(new DomainRetentionPeriodId(id, type));
    }

    @PUT
    @Path("/{type}")
    public DomainRetentionPeriodRestItem update(@PathParam(PARENT_ID_PARAM_NAME) long id, @PathParam("type") DataRetentionType type, DomainRetentionPeriodUpdateRestItem item) throws KnownException {
        // The body supplies only the days; domain and type come from the path, so the body cannot
        // point the update at another record.
        return restCRUD.update(new DomainRetentionPeriodId(id, type), new DomainRetentionPeriodRestItem(id, type, item.getRetentionPeriodDays()));
    }

    @PUT
    @Path("/batch")
    public BatchResult<DomainRetentionPeriodRestItem> batch(@PathParam(PARENT_ID_PARAM_NAME) long id, BatchItems<DomainRetentionPeriodBatchRestItem> batchItems) throws KnownException {
        final Collection<BatchItem<DomainRetentionPeriodRestItem>> items = new ArrayList<>();

        // Each entry keeps its own action and refId; only the rest item is rebuilt, with the
        // path's domain id added to the body's type and days.
        for (BatchItem<DomainRetentionPeriodBatchRestItem> item : batchItems.getItems()) {
            BatchItem<DomainRetentionPeriodRestItem> batchItem = new BatchItem<>(item.getAction(), item.getRefId(),
                    new DomainRetentionPeriodRestItem(id, item.getItem().getDataRetentionType(), item.getItem().getRetentionPeriodDays()));
            items.add(batchItem);
        }

        // The caller's transaction mode is passed through unchanged with the rebuilt entries.
        return restCRUD.batch(new BatchItems<>(batchItems.getTransactionMode(), items));
    }
}
