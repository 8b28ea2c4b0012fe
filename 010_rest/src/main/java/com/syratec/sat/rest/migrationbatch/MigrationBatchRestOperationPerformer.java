/*
 * Runs migration batch unit operations through the injected HA manager service and turns their
 * outcome into REST results. Callers can run a single unit by its composite id, a bulk list of
 * composite ids, or mixed batch items whose actions are split into CREATE and DELETE, with any
 * other action reported as a failure. All three paths end in performMigrationBatchOperation. It
 * groups items by migration batch id, calls the operation once per batch, maps each reported
 * failure back to the caller's refId through the unit id, and counts the remaining items as
 * successes. Malformed items are raised as KnownRuntimeException with the refId and field name
 * instead of being reported per item.
 */
package com.syratec.sat.rest.migrationbatch;

import static com.syratec.sat.rest.batch.BatchAction.CREATE;
import static com.syratec.sat.rest.batch.BatchAction.DELETE;
import static java.lang.String.format;
import static java.util.Collections.emptyList;
import static java.util.Collections.singleton;
import static java.util.Optional.ofNullable;
import static java.util.function.Function.identity;
import static java.util.stream.Collectors.groupingBy;
import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toMap;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.helper.FunctionEx;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.KnownRuntimeException;
import com.syratec.sat.crud.Many2ManyId;
import com.syratec.sat.migrationbatch.IMigrationBatchOperation;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.batch.BatchAction;
import com.syratec.sat.rest.batch.BatchItem;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.batch.BatchResultFailure;
import com.syratec.sat.rest.batch.BatchResultSuccess;
import com.syratec.sat.rest.many2many.IMany2ManyRestItem;
import com.syratec.sat.rest.many2many.Many2ManyIdConverter;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("migrationBatchRestOperationPerformer")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class MigrationBatchRestOperationPerformer {

    private static final Logger LOG = new Logger(MigrationBatchRestOperationPerformer.class);

    private static final String MSG_UNEXPECTED_ACTION = "Unexpected \"action\": %s";

    @In
    private HaManagerServiceMBean haManagerService;

    /**
     * Converts between the REST string id and the pair (migration batch id, unit id).
     */
    private Many2ManyIdConverter<Long, Long> m2mIdConverter = MigrationBatchUnitId.CONVERTER;


    /**
     * Success returns normally; if any unit fails, only the first failure's message is thrown as a
     * KnownException.
     */
    public void performSingleOperation(String id, IMigrationBatchOperation<Long> operation) throws KnownException {
        MigrationBatchBulkOperationRestItem bulk =
                new MigrationBatchBulkOperationRestItem(singleton(new MigrationBatchUnitIdRestItem(id)));
        Collection<MigrationBatchUnitFailureRestItem> failures = performBulkOperation(bulk, operation).getFailures();
        if (!failures.isEmpty()) {
            throw new KnownException(failures.iterator().next().getFailureMessage());
        }
    }


    public MigrationBatchBulkResultRestItem performBulkOperation(MigrationBatchBulkOperationRestItem bulk,
                                                                 IMigrationBatchOperation<Long> operation) {
        // Bulk items are plain composite id strings, so the batch id, unit id and operation input
        // all come from decoding that same string, and the operation receives unit ids.
        return batchToBulkResult(performMigrationBatchOperation(operation, bulkToBatchItems(bulk),
                this::restIdToBatchId,
                this::restIdToUnitId,
                this::restIdToUnitId
        ));
    }


    public <TRestItem extends IMany2ManyRestItem<Long, Long>, THaCreateItem> BatchResult<TRestItem> performBatchOperation(
            BatchItems<TRestItem> items,
            FunctionEx<TRestItem, THaCreateItem, KnownException> converter,
            IMigrationBatchOperation<THaCreateItem> createOperation,
            IMigrationBatchOperation<Long> deleteOperation) {

        // Grouping runs convertBatchItem first, so a null element or an element with a null item
        // aborts the whole call before any operation is performed.
        Function<BatchItem<TRestItem>, BatchAction> groupByAction = item ->
                convertBatchItem(item, "item.action", BatchItem::getAction);
        Map<BatchAction, List<BatchItem<TRestItem>>> grouped =
                items.getItems().stream().collect(Collectors.groupingBy(groupByAction));

        // remove() returns null when there are no CREATE items, which
        // performMigrationBatchOperation treats as empty. Removing the group also keeps it out of
        // the unexpected-action failures built below.
        BatchResult<TRestItem> addUnitsResult = performMigrationBatchOperation(createOperation,
                grouped.remove(CREATE),
                this::m2mItemToBatchId,
                this::m2mItemToUnitId,
                item -> convert(item, "item", converter)
        );

        // populate ids
        addUnitsResult.getSuccesses().stream().map(BatchResultSuccess::getItem).forEach(item ->
                item.setId(m2mIdConverter.convertToRest(new Many2ManyId<>(item.getId1(), item.getId2()))));

        // Items to delete are identified by their composite REST id rather than by separate batch
        // and unit fields; the operation is given the unit id.
        BatchResult<TRestItem> deleteUnitsResult = performMigrationBatchOperation(deleteOperation,
                grouped.remove(DELETE),
                this::m2mIdToBatchId,
                this::m2mIdToUnitId,
                this::m2mIdToUnitId
        );

        // there should be empty groups only, otherwise there are unexpected actions
        Collection<BatchResultFailure> failures = grouped.values().stream()
                .flatMap(Collection::stream)
                .map(this::unexpectedActionFailure)
                .collect(toList());
        // Carries only the unexpected-action failures and no successes.
        BatchResult<TRestItem> failed = new BatchResult<>(emptyList(), failures);

        // Results are concatenated in the order create, delete, unexpected actions.
        return merge(addUnitsResult, deleteUnitsResult, failed);
    }


    private <TRestItem> BatchResultFailure unexpectedActionFailure(BatchItem<TRestItem> item) {
        // The refId is kept so the caller can match the failure; the message embeds the action
        // value as given.
        return new BatchResultFailure(item.getRefId(), format(MSG_UNEXPECTED_ACTION, item.getAction()));
    }


    private Long restIdToBatchId(BatchItem<String> item) throws KnownException {
        return restIdToId(item, Many2ManyId::getId1);
    }


    private Long restIdToUnitId(BatchItem<String> item) throws KnownException {
        return restIdToId(item, Many2ManyId::getId2);
    }


    /**
     * A null id is rejected with a KnownException; otherwise the string is decoded and the getter
     * picks one half of the pair.
     */
    private Long restIdToId(BatchItem<String> item, Function<Many2ManyId<Long, Long>, Long> getter)
            throws KnownException {
        if (item.getItem() == null) {
            throw new KnownException("id can't be null");
        }
        return getter.apply(m2mIdConverter.convertFromRest(item.getItem()));
    }


    private Long m2mIdToBatchId(BatchItem<? extends IRestItem<String>> batchItem) {
        // notNull turns a decoded null batch id into "value is null", and convert reports it
        // against the field name "item.id".
        return convert(batchItem, "item.id", notNull(item -> m2mIdConverter.convertFromRest(item.getId()).getId1()));
    }


    private Long m2mIdToUnitId(BatchItem<? extends IRestItem<String>> batchItem) {
        return convert(batchItem, "item.id", notNull(item -> m2mIdConverter.convertFromRest(item.getId()).getId2()));
    }


    private Long m2mItemToBatchId(BatchItem<? extends IMany2ManyRestItem<Long, Long>> batchItem) {
        // The field names used in error messages match the REST item's properties: id1 is the
        // migration batch id and id2 is the unit id.
        return convert(batchItem, "item.migrationBatchId", notNull(IMany2ManyRestItem::getId1));
    }


    private Long m2mItemToUnitId(BatchItem<? extends IMany2ManyRestItem<Long, Long>> batchItem) {
        return convert(batchItem, "item.unitId", notNull(IMany2ManyRestItem::getId2));
    }


    private static <TRestItem, R> R convert(BatchItem<TRestItem> batchItem,
                                            String fieldName,
                                            FunctionEx<TRestItem, R, KnownException> converter) {
        // Applies the converter to the wrapped payload, while convertBatchItem still does the null
        // checks on the wrapper.
        return convertBatchItem(batchItem, fieldName, item -> converter.apply(item.getItem()));
    }


    /**
     * The exception is unchecked so the method can be used inside stream lambdas. For example,
     * refId "r1" with field "item.unitId" failing with "value is null" becomes: item with refId
     * ="r1" has invalid "item.unitId" field: value is null.
     */
    private static <TRestItem, R> R convertBatchItem(BatchItem<TRestItem> item,
                                                     String fieldName,
                                                     FunctionEx<BatchItem<TRestItem>, R, KnownException> converter) {
        if (item == null) {
            throw new KnownRuntimeException("\"items\" field can't contain null elements");
        } else if (item.getItem() == null) {
            throw new KnownRuntimeException(format("item with refId =\"%s\" has null \"item\" field", item.getRefId()));
        }

        try {
            return converter.apply(item);
        } catch (KnownException e) {
            throw new KnownRuntimeException(format("item with refId =\"%s\" has invalid \"%s\" field: %s",
                    item.getRefId(), fieldName, e.getMessage()));
        }
    }


    private static Collection<BatchItem<String>> bulkToBatchItems(MigrationBatchBulkOperationRestItem items) {
        // The REST id string fills the second and third constructor arguments and the first is
        // null; this path never groups by action.
        return items.getItems().stream()
                .map(item -> new BatchItem<>(null, item.getId(), item.getId()))
                .collect(toList());
    }


    private static <TRestItem> MigrationBatchBulkResultRestItem batchToBulkResult(BatchResult<TRestItem> batchResult) {
        Collection<MigrationBatchUnitFailureRestItem> failures = batchResult.getFailures().stream()
                .map(failure -> new MigrationBatchUnitFailureRestItem(failure.getRefId(), failure.getFailure()))
                .collect(toList());
        // Only the number of successes is kept; each failure keeps its refId and message.
        return new MigrationBatchBulkResultRestItem(batchResult.getSuccesses().size(), failures);
    }


    @SafeVarargs
    private static <T> BatchResult<T> merge(BatchResult<T>... items) {
        // Both lists are concatenated in argument order, so earlier results come first.
        return new BatchResult<>(
                merge(BatchResult::getSuccesses, items),
                merge(BatchResult::getFailures, items));
    }


    @SafeVarargs
    private static <T, R> Collection<R> merge(
            Function<BatchResult<T>, Collection<R>> getter, BatchResult<T>... items) {
        return Stream.of(items).map(getter).flatMap(Collection::stream).collect(toList());
    }


    /**
     * Core loop: one HA manager call per migration batch id, mapping the reply back to refIds
     * through the unit id.
     */
    private <TRestItem, THaManagerItem> BatchResult<TRestItem> performMigrationBatchOperation(
            IMigrationBatchOperation<THaManagerItem> operation,
            Collection<BatchItem<TRestItem>> restItems,
            FunctionEx<BatchItem<TRestItem>, Long, KnownException> batchIdGetter,
            FunctionEx<BatchItem<TRestItem>, Long, KnownException> unitIdGetter,
            FunctionEx<BatchItem<TRestItem>, THaManagerItem, KnownException> restToHaManagerConverter) {

        Collection<BatchResultSuccess<TRestItem>> successes = new ArrayList<>();
        Collection<BatchResultFailure> failures = new ArrayList<>();

        // Nothing to do: returns an empty result without calling the HA manager.
        if (restItems == null || restItems.isEmpty()) {
            return new BatchResult<>(successes, failures);
        }

        // For example, units 7 and 8 of batch 3 plus unit 9 of batch 5 form two groups and lead to
        // two perform calls. An id getter failure is rethrown as KnownRuntimeException and ends
        // the method before any call is made.
        Map<Long, List<BatchItem<TRestItem>>> groupedByBatchId =
                restItems.stream().collect(groupingBy(wrap(batchIdGetter)));

        for (Map.Entry<Long, List<BatchItem<TRestItem>>> entry : groupedByBatchId.entrySet()) {
            long migrationBatchId = entry.getKey();
            List<BatchItem<TRestItem>> batchItems = entry.getValue();

            // Conversion happens per group inside the loop. A conversion error therefore
            // propagates out of the method after earlier groups have already been sent, and it is
            // not caught by the catch below.
            Collection<THaManagerItem> items = batchItems.stream()
                    .map(wrap(restToHaManagerConverter))
                    .collect(toList());

            // Unit ids must be unique within one batch, because Collectors.toMap throws
            // IllegalStateException on duplicate keys.
            Map<Long, BatchItem<TRestItem>> unitIdMap = batchItems.stream()
                    .collect(toMap(wrap(unitIdGetter), identity()));

            try {
                MigrationBatchOperationResult operationResult =
                        operation.perform(haManagerService, migrationBatchId, items);

                // Each reported failure is removed from the map, so only the units the HA manager
                // did not report remain for the success step.
                operationResult.getFailures().stream()
                        .map(failure -> new BatchResultFailure(
                                unitIdMap.remove(failure.getUnitId()).getRefId(),
                                failure.getFailureMessage()))
                        .forEach(failures::add);

                // units not reported as failed are successes
                unitIdMap.entrySet().stream()
                        .map(e -> new BatchResultSuccess<>(e.getValue().getRefId(), e.getValue().getItem()))
                        .forEach(successes::add);

            } catch (KnownRuntimeException e) {
                // A KnownRuntimeException from the operation marks every item of this batch as
                // failed with the same message; the loop then continues with the other batches.
                LOG.error(e);
                batchItems.stream()
                        .map(batchItem -> new BatchResultFailure(batchItem.getRefId(), e.getMessage()))
                        .forEach(failures::add);
            }
        }

        return new BatchResult<>(successes, failures);
    }


    /**
     * Wraps a function so that a null result becomes a KnownException with the message "value is
     * null".
     */
    public static <T, R> FunctionEx<T, R, KnownException> notNull(FunctionEx<T, R, KnownException> func) {
        return t -> ofNullable(func.apply(t)).orElseThrow(() -> new KnownException("value is null"));
    }


    /**
     * Rethrows the checked KnownException as KnownRuntimeException so FunctionEx can be used as a
     * plain Function in streams and collectors.
     */
    private static <T, R> Function<T, R> wrap(FunctionEx<T, R, KnownException> func) {
        return t -> {
            try {
                return func.apply(t);
            } catch (KnownException e) {
                throw new KnownRuntimeException(e);
            }
        };
    }
}
