package com.syratec.sat;

import com.syratec.util.Logger;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Thread safe collector for data. It used as passing holder for data pushed from some source 
 * and polled on destination side.
 */
public class ChangesHolder<T> {
    
    private static final Logger LOG = new Logger(ChangesHolder.class);

    /**
     * All reads and writes lock on this set, not on the holder, so a caller locking the holder
     * does not block them.
     */
    private final Set<T> ids = new HashSet<>();

    private final Runnable listener;

    public ChangesHolder() {
        listener = () -> {};
    }

    public ChangesHolder(Runnable listener) {
        this.listener = listener;
    }
    
    /**
     * Adds new value if and only if it was not pushed before.
     */
    public boolean add(T id) {
        LOG.entering(org.apache.log4j.Level.TRACE, "add(id)", new Object[]{id});
        synchronized (ids) {
            // The listener runs only when the set changed, and it runs while the lock is held, so
            // a slow listener stalls other adders and poll.
            if (ids.add(id)) {
                listener.run();
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean add(Collection<T> ids) {
        LOG.entering(org.apache.log4j.Level.TRACE, "add(ids)", new Object[]{ids});
        synchronized (this.ids) {
            // Runs the listener once if at least one element is new. An empty collection or all
            // duplicates returns false with no callback.
            if(this.ids.addAll(ids)) {
                listener.run();
                return true;
            } 
            return false;
        }
    }

    public boolean contains(T id) {
        LOG.entering(org.apache.log4j.Level.TRACE, "contains", new Object[]{id});
        synchronized (ids) {
            return ids.contains(id);
        }
    }
    

    public Set<T> poll() {
        synchronized (ids) {
            // Copy and clear happen under one lock, so a value added concurrently lands in this
            // result or the next one. After a poll, the same value can be added again and fire the
            // listener.
            Set<T> res = new HashSet<>(ids);
            ids.clear();
            return res;
        }
    }
}
