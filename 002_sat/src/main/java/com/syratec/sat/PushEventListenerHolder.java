/*
 * Holds at most one push listener set from outside and lets callers fire an event on it, doing
 * nothing when none is set.
 */
package com.syratec.sat;

import com.syratec.util.Logger;

import java.util.EventObject;

import org.ajax4jsf.event.PushEventListener;

public class PushEventListenerHolder {
    private static final Logger LOG = new Logger(PushEventListenerHolder.class);

    private PushEventListener listener;

    public void set(PushEventListener listener) {
        this.listener = listener;
    }

    public boolean hasListener() {
        return listener != null;
    }

    public void notifyUI() {
        LOG.entering("notifyUI", listener);
        // The field is read once so the null check and the call use the same reference.
        PushEventListener threadSafeCopy = listener;
        if (threadSafeCopy != null) {
            threadSafeCopy.onEvent(new EventObject(this));
        }
    }
}
