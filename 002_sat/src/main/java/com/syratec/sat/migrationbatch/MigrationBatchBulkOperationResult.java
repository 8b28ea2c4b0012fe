/*
 * Summarises a bulk add of items to a migration batch for display. The constructor takes the batch
 * settings, the batch service's result and the items that were submitted. It counts the items,
 * turns each failure into an entry that carries the item's id, its name and the failure message,
 * and builds the batch reference from the id that the result returns.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.batchprocessing.api.Failure;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.AutoCoverage;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
@AutoCoverage
public class MigrationBatchBulkOperationResult {

    private NamedIdObject<Long> migrationBatch;

    private long total;

    private long added;

    private long skipped;

    private List<AddToMigrationBatchFailure> failures;

    /**
     * No-argument constructor that leaves every field at its default.
     */
    public MigrationBatchBulkOperationResult() {}

    public MigrationBatchBulkOperationResult(MigrationBatchParams migrationBatchParams,
                                             MigrationBatchOperationResult result,
                                             Collection<? extends NamedIdObject<Long>> items) {
        // A new batch has no stored name yet, so its name comes from the typed batch name;
        // otherwise it comes from the selected existing batch.
        final String batchName = migrationBatchParams.isNew()
            ? migrationBatchParams.getBatchName()
            : migrationBatchParams.getSelectedBatch().getName();
        this.migrationBatch = NamedIdObject.Factory.create(result.getBatchId(), batchName);
        this.total = items.size();
        // Only failures are subtracted, so skipped items still count as added: 10 items with 2
        // failures and 3 skipped give total 10, added 8, skipped 3.
        this.added = items.size() - result.getFailures().size();
        this.skipped = result.getSkippedCount();

        // Collectors.toMap throws IllegalStateException if two items share an id, and
        // NullPointerException if an item's name is null.
        final Map<Long, String> domainIdToName = items.stream()
            .collect(Collectors.toMap(IdObject::getId, NamedObject::getName));
        // A failure whose unit id is not among the items gets a null name, because Map.get finds
        // no entry.
        final Function<Failure, AddToMigrationBatchFailure> converter = failure -> new AddToMigrationBatchFailure(
            NamedIdObject.Factory.create(failure.getUnitId(), domainIdToName.get(failure.getUnitId())),
            failure.getFailureMessage());
        this.failures = result.getFailures().stream()
            .map(converter)
            .collect(Collectors.toList());
    }
}
