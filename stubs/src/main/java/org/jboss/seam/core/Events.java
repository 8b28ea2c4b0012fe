// Stand-in for JBoss Seam 2 (org.jboss.seam.core): raises events to the @Observer methods of components.
package org.jboss.seam.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;
import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Install;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.intercept.BypassInterceptors;
import org.jboss.seam.contexts.Contexts;
import org.jboss.seam.contexts.Lifecycle;

@Name("org.jboss.seam.core.events")
@Scope(ScopeType.APPLICATION)
@Install(precedence = Install.BUILT_IN)
@BypassInterceptors
@AutoCreate
public class Events {
    private static final Logger LOG = Logger.getLogger(Events.class);

    private static final ExecutorService ASYNCHRONOUS = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "seam-asynchronous-events");
        thread.setDaemon(true);
        return thread;
    });

    public static Events instance() {
        return (Events) Component.getInstance(Events.class, true);
    }

    /**
     * Calls every @Observer method of the event now, on this thread, getting (or creating, unless the observer
     * says create=false) its component. Outside any request or call the event gets a call of its own.
     */
    public void raiseEvent(String type, Object... parameters) {
        if (!Contexts.isEventContextActive()) {
            Lifecycle.beginCall();
            try {
                raiseEvent(type, parameters);
            } finally {
                Lifecycle.endCall();
            }
            return;
        }
        LOG.debug("raising event " + type);
        for (Init.ObserverMethod observer : Init.instance().getObservers(type)) {
            Object target = Component.getInstance(observer.getComponent().getName(), observer.isCreate());
            if (target != null) {
                observer.invoke(target, parameters);
            }
        }
    }

    /** raises the event later, on another thread, in a call of its own */
    public void raiseAsynchronousEvent(final String type, final Object... parameters) {
        ASYNCHRONOUS.execute(() -> {
            Lifecycle.beginCall();
            try {
                raiseEvent(type, parameters);
            } catch (RuntimeException e) {
                LOG.error("asynchronous event " + type + " failed", e);
            } finally {
                Lifecycle.endCall();
            }
        });
    }
}
