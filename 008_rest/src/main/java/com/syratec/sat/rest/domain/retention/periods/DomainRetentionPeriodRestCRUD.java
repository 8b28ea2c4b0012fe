/*
 * Serves a domain's retention periods as JSON under domains/{domainId}/retention/periods. Listing
 * reads straight from the DAO. Read, update and batch build the composite "domainId@typeDbId" id
 * and delegate to a generic RestCRUD. Every endpoint relies on create() having run first, because
 * it sets the item converter and initialises restCRUD.
 */
package com.syratec.sat.rest.domain.retention.periods;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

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
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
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

@Produces(APPLICATION_JSON)
@Consumes(APPLICATION_JSON)
@Name("domainRetentionPeriodRestCRUD")
@Path(DomainRetentionPeriodRestCRUD.PATH)
@EntityName(value = DomainRetentionPeriodRestCRUD.ENTITY_NAME,
        parentEntityIdParamName = DomainRetentionPeriodRestCRUD.PARENT_ID_PARAM_NAME)
public class DomainRetentionPeriodRestCRUD {
    private static final Logger LOG = new Logger(DomainRetentionPeriodRestCRUD.class);

    public static final String PARENT_ID_PARAM_NAME = "domainId";
    public static final String PATH = "domains/{" + PARENT_ID_PARAM_NAME + "}/retention/periods";
    public static final String ENTITY_NAME = "Domain Retention Periods";
    static final String MSG_QUERY_PARAMS_ARE_NOT_SUPPORTED = "Query parameters are not supported for this operation.";

    @In
    private SearchCriteriaProvider searchCriteriaProvider;
    @In
    private DomainRetentionPeriodsDAO domainRetentionPeriodsDAO;

    /**
     * The same instance is handed to restCRUD.init, so the ids composed here use the format that
     * restCRUD parses back.
     */
    private DomainRetentionPeriodIdConverter domainRetentionPeriodConverter;
    private RestCRUD<DomainRetentionPeriodCRUDItem, DomainRetentionPeriodRestItem, DomainRetentionPeriodId> restCRUD;
    private DomainRetentionPeriodRestItemConverter converter;
    /**
     * Used only by select, to turn the path's domain id into a long.
     */
    private StringToLongIdConverter idConverter = new StringToLongIdConverter();

    /**
     * Only state that needs no injected fields is built here. The item converter and the restCRUD
     * setup wait for create().
     */
    public DomainRetentionPeriodRestCRUD() {
        domainRetentionPeriodConverter = new DomainRetentionPeriodIdConverter();
        restCRUD = new RestCRUD<>();
    }

    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");
        converter = new DomainRetentionPeriodRestItemConverter();

        // Binds restCRUD to the domain resource and its permission target, so these periods are
        // secured like the domain itself.
        restCRUD.init(
                Entity.DOMAIN.getSatResource(),
                Entity.DOMAIN.getSatEntity().getPermissionTarget(),
                DomainRetentionPeriodRestItem.class,
                domainRetentionPeriodConverter,
                converter,
                new TransactionalBehaviorFactory(DomainRetentionPeriodCRUDHandler.class),
                null
        );
        // Batch requests are limited to READ and UPDATE actions.
        restCRUD.setAllowedActions(EnumSet.of(BatchAction.READ, BatchAction.UPDATE));
    }

    @GET
    @Path("/")
    public QueryResultItem<DomainRetentionPeriodRestItem> select(@PathParam(PARENT_ID_PARAM_NAME) final String domainId, @Context UriInfo uri) throws KnownException {
        // VIEW permission is checked before any query or load, because select goes to the DAO and
        // does not pass through restCRUD.read.
        restCRUD.checkPermission(SatPermissionAction.VIEW);

        // Any query parameter at all is rejected, since the list is never filtered.
        if (!uri.getQueryParameters().isEmpty()) {
            throw new KnownException(MSG_QUERY_PARAMS_ARE_NOT_SUPPORTED);
        }

        // Each loaded CRUD item is mapped with the converter set in create(). The call fails if
        // create() has not run.
        Collection<DomainRetentionPeriodRestItem> items = domainRetentionPeriodsDAO.loadAll(idConverter.convertFromRest(domainId)).stream()
                .map(converter::convertToRest).collect(Collectors.toList());

        // All loaded items come back in one result, with both counters passed as zero.
        return new QueryResultItem<>(0L, 0L, items);
    }

    @GET
    @Path("/{type}")
    public DomainRetentionPeriodRestItem read(
            @PathParam(PARENT_ID_PARAM_NAME) String domainId,
            @PathParam("type") DataRetentionType type) throws KnownException {

        // The type and domain from the path become the composite id, for example "5@2", which
        // restCRUD parses back into a DomainRetentionPeriodId.
        return this.restCRUD.read(domainRetentionPeriodConverter.composeRestId(domainId, type));
    }

    @PUT
    @Path("/{type}")
    public DomainRetentionPeriodRestItem update(
            @PathParam(PARENT_ID_PARAM_NAME) String domainId,
            @PathParam("type") DataRetentionType type,
            DomainRetentionPeriodUpdateRestItem restItem) throws KnownException {

        // The id is built once and used both as the lookup key and as the item's own id, so the
        // two cannot differ.
        String id = domainRetentionPeriodConverter.composeRestId(domainId, type);

        // Only retentionPeriodDays is taken from the body. The domain and the type always come
        // from the path.
        return restCRUD.update(id, new DomainRetentionPeriodRestItem(
                id, domainId, type, restItem.getRetentionPeriodDays()));
    }

    @PUT
    @Path("/batch")
    public BatchResult<DomainRetentionPeriodRestItem> batch(@PathParam(PARENT_ID_PARAM_NAME) String domainId, BatchItems<DomainRetentionPeriodBatchRestItem> batch) throws KnownException {
        Collection<BatchItem<DomainRetentionPeriodRestItem>> items = new ArrayList<>();
        // Each incoming item keeps its action and refId. Its id is composed from the path's domain
        // id and the item's own type.
        for (BatchItem<DomainRetentionPeriodBatchRestItem> item : batch.getItems()) {
            String id = domainRetentionPeriodConverter.composeRestId(domainId, item.getItem().getDataRetentionType());
            BatchItem<DomainRetentionPeriodRestItem> batchItem = new BatchItem<>(item.getAction(), item.getRefId(),
                    new DomainRetentionPeriodRestItem(id, domainId, item.getItem().getDataRetentionType(),
                            item.getItem().getRetentionPeriodDays()));

            items.add(batchItem);
        }

        // The rebuilt items go to restCRUD with the request's transaction mode unchanged.
        return restCRUD.batch(new BatchItems<>(batch.getTransactionMode(), items));
    }

}
