/*
 * Provides create, read, list, delete, force-complete and cancel for the units of one migration
 * batch type. Each public method first checks the logged-in user's migration-batch permission:
 * VIEW for reads and MANAGE for the rest. Changes go to a MigrationBatchRestOperationPerformer
 * that is looked up from the component factory on each call, and create is routed through batch as
 * a one-item batch. Reads use a newly built RestSearcher and then readMigrationStatus, which asks
 * the HA manager service for the live state of the found units and writes it into each item
 * through the state consumer.
 */
package com.syratec.sat.rest.migrationbatch.unit;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.helper.FunctionEx;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.HaManagerServiceFactory;
import com.syratec.sat.SatResource;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.crud.Many2ManyId;
import com.syratec.sat.migrationbatch.CancelMigrationBatchUnitOperation;
import com.syratec.sat.migrationbatch.DeleteMigrationBatchUnitOperation;
import com.syratec.sat.migrationbatch.ForceCompleteMigrationBatchUnitOperation;
import com.syratec.sat.migrationbatch.IMigrationBatchOperation;
import com.syratec.sat.rest.ResourceNotFoundException;
import com.syratec.sat.rest.TransactionMode;
import com.syratec.sat.rest.batch.BatchAction;
import com.syratec.sat.rest.batch.BatchItem;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.many2many.IMany2ManyRestItem;
import com.syratec.sat.rest.many2many.JsonFieldNameProvider;
import com.syratec.sat.rest.many2many.Many2ManyIdConverter;
import com.syratec.sat.rest.migrationbatch.IMigrationStateRestItem;
import com.syratec.sat.rest.migrationbatch.MigrationBatchBulkOperationRestItem;
import com.syratec.sat.rest.migrationbatch.MigrationBatchBulkResultRestItem;
import com.syratec.sat.rest.migrationbatch.MigrationBatchRestOperationPerformer;
import com.syratec.sat.rest.migrationbatch.MigrationBatchUnitId;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.rest.query.RestSearcher;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import lombok.AccessLevel;
import lombok.Setter;

import org.jboss.resteasy.specimpl.MultivaluedMapImpl;
import org.json.JSONException;

/**
 * @param <TRestItem>   REST API Public data model
 * @param <THaCreateItem> HA Create item
 * @param <TLocalItem>  Local data model
 *                      <p>
 *                      Allows to work with REST API (aka #CRUD)
 */
public class MigrationBatchUnitRestCRUD<TRestItem extends IMany2ManyRestItem, TCommonRestItem extends IMany2ManyRestItem, THaCreateItem, TLocalItem> {

    private static final Logger LOG = new Logger(MigrationBatchUnitRestCRUD.class);

    /**
     * Chooses which HA status call readMigrationStatus makes (MM or domain), and is bound into
     * every delete, force-complete and cancel operation.
     */
    private MigrationBatchType migrationBatchType;
    private SatResource satResource;

    /**
     * Turns the shared create model into the HA create item; batch passes it to the performer
     * together with the add operation.
     */
    private FunctionEx<TCommonRestItem, THaCreateItem, KnownException> common2haItemConverter;
    /**
     * Package-private setters on this and the following fields let same-package code replace a
     * collaborator after construction.
     */
    private @Setter(AccessLevel.PACKAGE)
    IMigrationBatchOperation<THaCreateItem> addUnitToMigrationBatchOperation;

    private BiConsumer<TRestItem, IMigrationStateRestItem> migrationStateConsumer;
    private @Setter(AccessLevel.PACKAGE)
    Supplier<RestSearcher<TRestItem>> restSearcherFactory;
    private @Setter(AccessLevel.PACKAGE)
    JsonFieldNameProvider jsonFieldNameProvider;

    /**
     * Splits and joins the two-part REST id. id1 is treated as the batch id and id2 as the unit
     * id, matching the order readMigrationStatus passes them to the handler's getState(batchId,
     * unitId).
     */
    private Many2ManyIdConverter<Long, Long> m2mIdConverter = MigrationBatchUnitId.CONVERTER;
    private @Setter(AccessLevel.PACKAGE)
    DeleteMigrationBatchUnitOperation deleteDomainFromMigrationBatchOperation = new DeleteMigrationBatchUnitOperation();
    private @Setter(AccessLevel.PACKAGE)
    ForceCompleteMigrationBatchUnitOperation forceCompleteDomainInMigrationBatchOperation = new ForceCompleteMigrationBatchUnitOperation();
    private @Setter(AccessLevel.PACKAGE)
    CancelMigrationBatchUnitOperation cancelDomainInMigrationBatchOperation = new CancelMigrationBatchUnitOperation();
    /**
     * Nothing is cached: the user, the performer and the HA service factory are all fetched
     * through this on every call.
     */
    private @Setter(AccessLevel.PACKAGE)
    SeamComponentFactory componentFactory = SeamUtils::getComponent;

    public MigrationBatchUnitRestCRUD(
            MigrationBatchType migrationBatchType,
            SatResource satResource,
            Class<TRestItem> unitClass,
            IMigrationBatchOperation<THaCreateItem> addUnitToMigrationBatchOperation,
            FunctionEx<TCommonRestItem, THaCreateItem, KnownException> common2haItemConverter,
            Function<TLocalItem, TRestItem> local2restConverter,
            BiConsumer<TRestItem, IMigrationStateRestItem> migrationStateConsumer
    ) {
        this.migrationBatchType = migrationBatchType;
        this.satResource = satResource;
        this.common2haItemConverter = common2haItemConverter;
        this.addUnitToMigrationBatchOperation = addUnitToMigrationBatchOperation;
        this.migrationStateConsumer = migrationStateConsumer;
        // A new searcher is built on each get(), so each search gets its own searcher instance.
        this.restSearcherFactory = () -> MigrationBatchUnitSearcherFactory.create(migrationBatchType, unitClass, local2restConverter);
        // Maps the Java field names id1 and id2 to the JSON names that selectSingleItem uses as
        // query parameter keys.
        this.jsonFieldNameProvider = new JsonFieldNameProvider(unitClass);
    }

    /**
     * A single create runs as a PER_ITEM batch of one item with an empty key, so it takes the same
     * performer path as a bulk create. MANAGE is checked here and again inside batch.
     */
    public TCommonRestItem create(TCommonRestItem item) throws KnownException {
        checkPermission(SatPermissionAction.MANAGE);

        BatchItem<TCommonRestItem> batchItem = new BatchItem<>(BatchAction.CREATE, "", item);
        BatchItems<TCommonRestItem> items = new BatchItems<>(TransactionMode.PER_ITEM, Collections.singleton(batchItem));
        BatchResult<TCommonRestItem> batchResult = batch(items);

        // The first failure's exception is rethrown; otherwise the first success is returned. This
        // relies on the one item landing in one of the two lists.
        if (!batchResult.getFailures().isEmpty()) {
            batchResult.getFailures().iterator().next().throwException();
        }
        return batchResult.getSuccesses().iterator().next().getItem();
    }

    /**
     * delete, forceComplete and cancel share one shape: check MANAGE, bind migrationBatchType to
     * the operation, and let the performer run it against the composite REST id and satResource.
     */
    public void delete(String id) throws KnownException {
        checkPermission(SatPermissionAction.MANAGE);

        migrationBatchRestOperationPerformer()
                .performSingleOperation(id,
                        deleteDomainFromMigrationBatchOperation.bindMigrationType(migrationBatchType),
                        satResource);
    }

    public TRestItem read(String id) throws KnownException {
        checkPermission(SatPermissionAction.VIEW);

        // selectSingleItem throws ResourceNotFoundException when no unit matches, so status is
        // read only for an item that was found.
        TRestItem item = selectSingleItem(id);
        readMigrationStatus(Collections.singleton(item));
        return item;
    }

    public void forceComplete(String id) throws KnownException {
        checkPermission(SatPermissionAction.MANAGE);

        migrationBatchRestOperationPerformer()
                .performSingleOperation(id,
                        forceCompleteDomainInMigrationBatchOperation.bindMigrationType(migrationBatchType),
                        satResource);

    }

    /**
     * The bulk variants of force-complete and cancel return the performer's result item instead of
     * void, and pass no satResource.
     */
    public MigrationBatchBulkResultRestItem forceComplete(MigrationBatchBulkOperationRestItem items) throws KnownException {
        checkPermission(SatPermissionAction.MANAGE);

        return migrationBatchRestOperationPerformer()
                .performBulkOperation(items, forceCompleteDomainInMigrationBatchOperation
                        .bindMigrationType(migrationBatchType));

    }

    public void cancel(String id) throws KnownException {
        checkPermission(SatPermissionAction.MANAGE);

        migrationBatchRestOperationPerformer()
                .performSingleOperation(id,
                        cancelDomainInMigrationBatchOperation.bindMigrationType(migrationBatchType),
                        satResource);
    }

    public MigrationBatchBulkResultRestItem cancel(MigrationBatchBulkOperationRestItem items) throws KnownException {
        checkPermission(SatPermissionAction.MANAGE);

        return migrationBatchRestOperationPerformer()
                .performBulkOperation(items, cancelDomainInMigrationBatchOperation.bindMigrationType(migrationBatchType));
    }

    public QueryResultItem<TRestItem> select(@Context UriInfo uri) throws KnownException {
        checkPermission(SatPermissionAction.VIEW);

        // The URI query parameters go to the searcher unchanged, and status is then filled in only
        // for the items it returned.
        QueryResultItem<TRestItem> resultItems = restSearcherFactory.get().search(uri.getQueryParameters());
        readMigrationStatus(resultItems.getItems());
        return resultItems;
    }

    public BatchResult<TCommonRestItem> batch(BatchItems<TCommonRestItem> items) throws KnownException {
        checkPermission(SatPermissionAction.MANAGE);

        // Only the delete operation is bound to migrationBatchType here; the add operation is
        // passed exactly as it was supplied at construction.
        return migrationBatchRestOperationPerformer()
                .performBatchOperation(
                        items,
                        common2haItemConverter::apply,
                        addUnitToMigrationBatchOperation,
                        deleteDomainFromMigrationBatchOperation.bindMigrationType(migrationBatchType)
                );
    }

    /**
     * Fetches HA status for all items in one call. Unit ids (id2) are collected into a set, so a
     * repeated unit is requested once. Example: items (batch 5, unit 9) and (batch 6, unit 9) give
     * the set {9}, and the handler then answers each item by its own (unit, batch) pair.
     */
    private void readMigrationStatus(Collection<TRestItem> items) throws KnownException {
        HashSet<Long> unitIds = new HashSet<>();
        for (TRestItem item : items) {
            unitIds.add(m2mIdConverter.getSide2KeyConverter().convertFromRest(item.getId2()));
        }

        try {
            MigrationBatchUnitStateHandler handler = new MigrationBatchUnitStateHandler();
            // MM batches use the MM status call and every other type uses the domain status call;
            // both feed the same handler.
            if (migrationBatchType == MigrationBatchType.MM) {
                haManagerService().getMmMigrationStatus(unitIds).handleState(handler);
            }
            else {
                haManagerService().getDomainMigrationStatus(unitIds).handleState(handler);
            }
            // A unit that the HA reply did not mention gets an Idle state from the handler, not
            // null.
            for (TRestItem item : items) {
                migrationStateConsumer.accept(
                        item, handler.getState(
                                m2mIdConverter.getSide1KeyConverter().convertFromRest(item.getId1()),
                                m2mIdConverter.getSide2KeyConverter().convertFromRest(item.getId2()))
                );
            }
        }
        catch (JSONException e) {
            // A parse error is logged and swallowed, so the read still succeeds. Items not yet
            // passed to the consumer keep whatever state they already had.
            LOG.error("Migration state parsing error", e);
        }
    }

    /**
     * Looks the user up on each call and checks the given action against the migration-batch
     * target.
     */
    private void checkPermission(SatPermissionAction action) throws KnownException {
        LoggedInUser loggedInUser = componentFactory.create(LoggedInUser.class);
        loggedInUser.checkPermission(SatPermissionTarget.MIGRATION_BATCH, action);
    }

    private TRestItem selectSingleItem(String id) throws KnownException {
        // Parses the composite id, then searches with two exact filters keyed by the JSON names of
        // id1 and id2. Example: an id for batch 5 and unit 9 gives the values "5" and "9" under
        // those two keys.
        Many2ManyId<Long, Long> ids = m2mIdConverter.convertFromRest(id);

        MultivaluedMap<String, String> params = new MultivaluedMapImpl<>();
        params.putSingle(jsonFieldNameProvider.getJsonFieldName("id1"), ids.getId1().toString());
        params.putSingle(jsonFieldNameProvider.getJsonFieldName("id2"), ids.getId2().toString());

        QueryResultItem<TRestItem> result = restSearcherFactory.get().search(params);
        // No match becomes ResourceNotFoundException for this resource; if there is more than one
        // match, the first is taken.
        if (result.getItems().isEmpty()) {
            throw new ResourceNotFoundException(id, satResource);
        }
        return result.getItems().iterator().next();
    }

    private MigrationBatchRestOperationPerformer migrationBatchRestOperationPerformer() {
        return componentFactory.create(MigrationBatchRestOperationPerformer.class);
    }

    /**
     * A new HA manager service is obtained from the factory on each status read.
     */
    private HaManagerServiceMBean haManagerService() throws KnownException {
        return componentFactory.create(HaManagerServiceFactory.class).createHaManagerService();
    }

}
