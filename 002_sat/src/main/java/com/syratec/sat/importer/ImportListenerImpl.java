/*
 * Forwards each import callback to an ImportInfo, then pushes an event to at most one registered
 * ajax4jsf push listener so the page can refresh. The state is updated before the push, so a page
 * reacting to the event reads the new state.
 */
package com.syratec.sat.importer;

import com.syratec.util.Logger;

import java.util.EventObject;

import org.ajax4jsf.event.PushEventListener;
import org.apache.log4j.Level;

public class ImportListenerImpl implements IImportListener {
    private static final Logger LOG = new Logger(ImportListenerImpl.class);

	private ImportInfo importInfo;
    private PushEventListener importPushEventListener = null;

	public ImportListenerImpl(ImportInfo importInfo) {
		this.importInfo = importInfo;
	}

	@Override
	public void onQueuePositionChanged(long queuePosition) {
	    LOG.entering(Level.INFO, "onQueuePositionChanged", queuePosition);
		importInfo.onQueuePositionChanged(queuePosition);
        onImportStateChanged();
	}

    @Override
    public void onParsing() {
        LOG.entering(Level.INFO, "onParsing");
        importInfo.onParsing();
        onImportStateChanged();
    }

    @Override
	public void onProgress(CreationResult partialResult, int totalCount) {
        LOG.entering(Level.INFO, "onProgress", partialResult, totalCount);
        importInfo.onProgress(partialResult, totalCount);
        onImportStateChanged();
	}

	@Override
	public void onSuccess() {
        LOG.entering(Level.INFO, "onSuccess");
        importInfo.onSuccess();
        onImportStateChanged();
	}

	@Override
	public void onFailure(String message) {
        LOG.entering(Level.INFO, "onFailure", message);
        importInfo.onFailure(message);
        onImportStateChanged();
	}

	private void onImportStateChanged(){
        // Reads the field once into a local, so the null check and the call use the same listener
        // even if it is replaced in between.
        PushEventListener threadSafeImportPushEventListener = this.importPushEventListener;
	    if (threadSafeImportPushEventListener != null) {
            threadSafeImportPushEventListener.onEvent(new EventObject(this)); 
	    }
	}

    /**
     * Keeps only one push listener: a new one replaces the old, and passing the same instance
     * again changes nothing.
     */
    public void addImportPushEventListener(PushEventListener pushEventListener) {
        if (this.importPushEventListener != pushEventListener) {
            importPushEventListener = pushEventListener;
        }
    }
}
