/*
 * Callbacks an import task uses to report its queue position, parsing, progress and outcome.
 */
package com.syratec.sat.importer;

public interface IImportListener {
	void onQueuePositionChanged(long queuePosition);
	void onParsing();
	void onProgress(CreationResult creationResult, int itemsTotal);
	void onSuccess();
	void onFailure(String message);
}
