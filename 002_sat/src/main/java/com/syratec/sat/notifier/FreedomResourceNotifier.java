/*
 * Records create, update and delete events for resources that pass a caller-supplied predicate,
 * during a Seam event-scoped context. perform hands the whole batch to freedomUtils.notifyFreedom
 * in a single call. Each event holds a resource name, an action string and the resource id as a
 * string.
 */
package com.syratec.sat.notifier;

import com.syratec.freedom.FreedomMetadataPublisher;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("freedomResourceNotifier")
@Scope(ScopeType.EVENT)
public class FreedomResourceNotifier implements IPostCommitAction {
    private static final Logger LOG = new Logger(FreedomResourceNotifier.class);

    @In
    private FreedomUtils freedomUtils;

    /**
     * An ArrayList keeps the order of calls and keeps repeats, so the same resource updated twice
     * yields two events.
     */
    private final List<FreedomMetadataPublisher.Event> events = new ArrayList<>();

    public <T extends IdObject<Long>, E extends T> void resourceUpdated(T oldValue, T newValue) {
        // With no predicate given, every value counts as eligible.
        resourceUpdated(oldValue, newValue, v -> true);
    }

    public <T extends IdObject<Long>, E extends T> void resourceUpdated(T oldValue, T newValue,
                                                                        Predicate<T> isFreedom) {
        LOG.entering(Level.INFO, "resourceUpdated", oldValue, newValue);
        // Only the new value is tested against the predicate.
        if (isFreedom.test(newValue)) {
            // createResourceUpdatedEvent may return null; that case adds no event.
            Optional.ofNullable(freedomUtils.createResourceUpdatedEvent(oldValue, newValue))
                    .ifPresent(events::add);
        } else {
            LOG.info("ignored");
        }
    }

    public <T extends IdObject<Long>> void resourceCreated(T value, Predicate<T> isFreedom) {
        LOG.entering(Level.INFO, "resourceUpdated", value);
        if (isFreedom.test(value)) {
            // The id goes through String.valueOf, so 42L becomes "42" and a null id becomes
            // "null".
            events.add(
                    new FreedomMetadataPublisher.Event(freedomUtils.getResourceName(value), "create",
                            String.valueOf(value.getId())));
        } else {
            LOG.info("ignored");
        }
    }

    public <T extends IdObject<Long>> void resourceDeleted(T value, Predicate<T> isFreedom) {
        LOG.entering(Level.INFO, "resourceDeleted", value);
        if (isFreedom.test(value)) {
            // Delegates to the string-based overload, so both delete paths build events the same
            // way.
            resourceDeleted(freedomUtils.getResourceName(value), String.valueOf(value.getId()));
        } else {
            LOG.info("ignored");
        }
    }

    /**
     * Takes any id object with no predicate, so the caller decides whether the resource is
     * eligible.
     */
    public void resourceDeleted(String resource, Object resourceId) {
        LOG.entering(Level.INFO, "resourceDeleted", resource, resourceId);
        events.add(new FreedomMetadataPublisher.Event(resource, "delete", String.valueOf(resourceId)));
    }

    @Override
    public void perform() {
        LOG.entering(Level.INFO, "perform");
        // With no events recorded, notifyFreedom is not called; perform does not clear the list.
        if (events.isEmpty()) {
            return;
        }
        freedomUtils.notifyFreedom(events);
    }
}
