/*
 * Mutable accumulator for a whole action run. It gathers the notifications, metadata events,
 * validators and after-all handlers taken from per-item results, plus a sip-dispatchers sync flag.
 * Each add method does nothing on null and otherwise appends the whole collection. The
 * notification and event lists keep order and duplicates, while validators and handlers sit in
 * HashSets, so equal entries collapse into one. The getters hand out the live collections, not
 * copies.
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

    private final List<LoadBalancerNotification> loadBalancerNotifications;
    private final List<FreedomMetadataPublisher.Event> freedomEvents;
    private final List<VoipFrontEndNotification> voipNotifications;
    private final Set<Validator> validators;
    private final Set<AfterAllItemsProcessedHandler> afterAllItemsProcessedHandlers;

    /**
     * One-way latch: setSipDispatchersSyncRequiredToTrue is its only setter, so once the flag is
     * true it stays true for the life of this context.
     */
    private boolean sipDispatchersSyncRequired;

    public FreedomActionHandlerContext() {
        loadBalancerNotifications = new ArrayList<>();
        freedomEvents = new ArrayList<>();
        voipNotifications = new ArrayList<>();
        validators = new HashSet<>();
        afterAllItemsProcessedHandlers = new HashSet<>();
    }

    public boolean isSipDispatchersSyncRequired() {
        return sipDispatchersSyncRequired;
    }

    public void setSipDispatchersSyncRequiredToTrue() {
        this.sipDispatchersSyncRequired = true;
    }

    public void addFreedomEvents(Collection<FreedomMetadataPublisher.Event> events) {
        if (events != null) {
            freedomEvents.addAll(events);
        }
    }

    public void addLoadBalancerNotifications(Collection<LoadBalancerNotification> loadBalancerNotifications) {
        if (loadBalancerNotifications != null) {
            this.loadBalancerNotifications.addAll(loadBalancerNotifications);
        }
    }

    public void addVoipNotifications(Collection<VoipFrontEndNotification> voipNotifications) {
        if (voipNotifications != null) {
            this.voipNotifications.addAll(voipNotifications);
        }
    }

    public void addValdators(Collection<Validator> validators) {
        if (validators != null) {
            this.validators.addAll(validators);
        }
    }

    public void addAfterAllItemsProcessedHandlers(Collection<AfterAllItemsProcessedHandler> afterAllItemsProcessedHandlers) {
        if (afterAllItemsProcessedHandlers != null) {
            this.afterAllItemsProcessedHandlers.addAll(afterAllItemsProcessedHandlers);
        }
    }

    /**
     * These two getters are package-private, unlike the voip, validator and handler getters, so
     * only code in this package can read the load balancer notifications and freedom events.
     */
    List<LoadBalancerNotification> getLoadBalancerNotifications() {
        return loadBalancerNotifications;
    }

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
