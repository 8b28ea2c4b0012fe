/*
 * Notified with a batch id and its new paused flag whenever that flag changes.
 */
package com.syratec.sat.migrationbatch;

public interface IMigrationBatchPauseStateListener {
    void onPauseStateChanged(long migrationBatchId, boolean isPaused);
}
