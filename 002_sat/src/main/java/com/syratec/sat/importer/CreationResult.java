/*
 * Tallies an import's outcome as a count of created items plus a count of skipped items per skip
 * reason. Partial results are merged into a running total with add, and copy builds an independent
 * instance through that same merge.
 */
package com.syratec.sat.importer;

import com.syratec.sat.AutoCoverage;

import java.util.HashMap;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@AutoCoverage
@Getter
@EqualsAndHashCode
@ToString
public class CreationResult<T> {

    private int createdCount;
    private Map<T, Integer> skippedMap;

    public CreationResult(int createdCount) {
        this.createdCount = createdCount;
        this.skippedMap = new HashMap<>();
    }

    public void add(CreationResult<T> partialResult) {
        addCreated(partialResult.getCreatedCount());
        partialResult.getSkippedMap().entrySet()
                .forEach(entry -> addSkipped(entry.getKey(), entry.getValue()));
    }

    /**
     * Adds to any count already held for this reason; for example, a held 2 plus a count of 3
     * stores 5.
     */
    public void addSkipped(T reason, int count) {
        skippedMap.compute(reason,
                (key, oldValue) -> count + (oldValue == null ? 0 : oldValue));
    }

    public void addCreated(int count) {
        createdCount += count;
    }

    public Integer getSkippedCount(T reason) {
        return skippedMap.getOrDefault(reason, 0);
    }

    public Integer getTotalSkippedCount() {
        // Sums the counts over all reasons; an empty map gives 0.
        return skippedMap.values().stream().reduce(0, Integer::sum);
    }

    CreationResult<T> copy() {
        CreationResult<T> creationResult = new CreationResult<>(0);
        creationResult.add(this);
        return creationResult;
    }

}
