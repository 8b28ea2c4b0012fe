/*
 * Holds the observable status of one import: its state, queue position, running counts and any
 * failure message. Every accessor and callback is synchronized on the instance. threadSafeCopy
 * returns a snapshot with its own CreationResult, so a reader can use several values together.
 */
package com.syratec.sat.importer;

import com.syratec.sat.AutoCoverage;

@AutoCoverage
public class ImportInfo {
    private ImportState state = ImportState.INIT;

    private long queuePosition;
    private CreationResult result = new CreationResult<>(0);
    private int totalCount;
    private String failureMsg;

    public synchronized ImportState getState() {
        return state;
    }

    public synchronized String getFailureMsg() {
        return failureMsg;
    }

    public synchronized int getAddedCount() {
        return result.getCreatedCount();
    }

    public synchronized <T> int getSkippedCount(T reason) {
        return result.getSkippedCount(reason);
    }

    public synchronized int getTotalCount() {
        return totalCount;
    }

    public synchronized int getProgressPercent() {
        // Adds created and skipped counts and multiplies by 100 before the integer division, so 30
        // created and 10 skipped out of 200 gives 4000/200 = 20. When no total is known yet, it
        // reports 100.
        return totalCount == 0 ? 100 : (100 * (result.getCreatedCount() + result.getTotalSkippedCount()) / totalCount);
    }

    public synchronized long getQueuePosition() {
        return queuePosition;
    }

    public synchronized void onQueuePositionChanged(long queuePosition) {
        this.state = ImportState.QUEUED;
        this.queuePosition = queuePosition;
    }

    public synchronized void onParsing() {
        this.state = ImportState.PARSING;
    }

    public synchronized void onProgress(CreationResult result, int totalCount) {
        this.state = ImportState.RUNNING;
        // Keeps the caller's object rather than a copy; ImportTask passes the same totals instance
        // each time and keeps adding to it.
        this.result = result;
        this.totalCount = totalCount;
    }

    public synchronized void onSuccess() {
        this.state = ImportState.DONE;
    }

    public synchronized void onFailure(String message) {
        // A failure also ends in DONE; only failureMsg tells it apart from a success.
        this.state = ImportState.DONE;
        this.failureMsg = message;
    }

    public synchronized ImportInfo threadSafeCopy() {
        ImportInfo copy = new ImportInfo();
        copy.state = this.state;
        copy.queuePosition = this.queuePosition;
        copy.result = this.result.copy();
        copy.totalCount = this.totalCount;
        copy.failureMsg = this.failureMsg;
        return copy;
    }
}
