/*
 * A mutable accumulator for the side effects of handler actions: events, VoIP notifications,
 * validators, after-all handlers and a SIP-dispatcher sync flag. Each adder ignores a null
 * collection and appends the elements otherwise. The validator and handler collections are
 * HashSets, so entries that are equal by equals/hashCode are kept once. Every getter returns the
 * live collection, not a copy.
 */
package com.syratec.sat.freedom;

import com.syratec.freedom.FreedomMetadataPublisher;
import com.syratec.sat.voip.VoipFrontEndNotification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FreedomActionHandlerContext {

    private final List<FreedomMetadataPublisher.Event> freedomEvents = new ArrayList<>();
    private final List<VoipFrontEndNotification> voipNotifications = new ArrayList<>();
    private final Set<Validator> validators = new HashSet<>();
    private final Set<AfterAllItemsProcessedHandler> afterAllItemsProcessedHandlers = new HashSet<>();
    /**
     * A sticky flag: the only setter sets it to true, so once any action asks for a sync it stays
     * required.
     */
    private boolean sipDispatchersSyncRequired;

    public boolean isSipDispatchersSyncRequired() {
        return sipDispatchersSyncRequired;
    }

    public void setSipDispatchersSyncRequiredToTrue() {
        sipDispatchersSyncRequired = true;
    }

    /**
     * Keeps insertion order and duplicates, unlike the two sets below.
     */
    public void addFreedomEvents(Collection<FreedomMetadataPublisher.Event> events) {
        if (events != null) {
            freedomEvents.addAll(events);
        }
    }

    public void addVoipNotifications(Collection<VoipFrontEndNotification> notifications) {
        if (notifications != null) {
            voipNotifications.addAll(notifications);
        }
    }

    /**
     * A null argument is a no-op. Null elements inside a non-null collection are still added.
     */
    public void addValdators(Collection<Validator> validators) {
        if (validators != null) {
            this.validators.addAll(validators);
        }
    }

    public void addAfterAllItemsProcessedHandlers(Collection<AfterAllItemsProcessedHandler> handlers) {
        if (handlers != null) {
            afterAllItemsProcessedHandlers.addAll(handlers);
        }
    }

    /**
     * Package-private, and it returns the live list, so callers in this package can change the
     * gathered events.
     */
    List<FreedomMetadataPublisher.Event> getFreedomEvents() {
        return freedomEvents;
    }

    public List<VoipFrontEndNotification> getVoipNotifications() {
        return voipNotifications;
    }

    public Set<Validator> getValidators() {
        return validators;
    }

    public Set<AfterAllItemsProcessedHandler> getAfterAllItemsProcessedHandlers() {
        return afterAllItemsProcessedHandlers;
    }
}
