/*
 * Holds the outcome of one handler action on one item: whether it was processed, the item as it
 * stands after the update, and the side effects the action requests. These are Freedom events,
 * VoIP notifications, validators, after-all handlers and a SIP-dispatcher sync flag. Instances
 * come only from the static create factories. The adders silently drop null arguments, and the
 * getters expose the live collections.
 */
package com.syratec.sat.freedom;

import com.syratec.freedom.FreedomMetadataPublisher;
import com.syratec.sat.voip.VoipFrontEndNotification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FreedomActionResult<TLocal> {

    private final boolean processed;
    private final TLocal itemAfterUpdate;

    private final List<FreedomMetadataPublisher.Event> freedomEvents = new ArrayList<>();
    private final List<VoipFrontEndNotification> voipNotifications = new ArrayList<>();
    private final Set<Validator> validators = new HashSet<>();
    private final Set<AfterAllItemsProcessedHandler> afterAllItemsProcessedHandlers = new HashSet<>();
    /**
     * Unlike the context's flag, this one can be set back to false.
     */
    private boolean sipDispatchersSyncRequired;

    /**
     * Shorthand that marks the result as processed.
     */
    public static <TLocal> FreedomActionResult<TLocal> create(TLocal itemAfterUpdate) {
        return create(true, itemAfterUpdate);
    }

    public static <TLocal> FreedomActionResult<TLocal> create(boolean processed, TLocal itemAfterUpdate) {
        return new FreedomActionResult<>(processed, itemAfterUpdate);
    }

    private FreedomActionResult(boolean processed, TLocal itemAfterUpdate) {
        this.processed = processed;
        this.itemAfterUpdate = itemAfterUpdate;
    }

    public boolean isSipDispatchersSyncRequired() {
        return sipDispatchersSyncRequired;
    }

    public void setSipDispatchersSyncRequired(boolean sipDispatchersSyncRequired) {
        this.sipDispatchersSyncRequired = sipDispatchersSyncRequired;
    }

    public void addFreedomEvent(FreedomMetadataPublisher.Event event) {
        if (event != null) {
            freedomEvents.add(event);
        }
    }

    /**
     * E extends T ties the new value's type to the old one. If FreedomUtils returns null,
     * addFreedomEvent drops it.
     */
    public <T, E extends T> void addFieldUpdatedEvent(String resource, String fieldName, long resourceId, T oldValue, E newValue) {
        addFreedomEvent(FreedomUtils.createFieldUpdatedEvent(resource, fieldName, resourceId, oldValue, newValue));
    }

    public void addVoipNotification(Collection<VoipFrontEndNotification> notifications) {
        if (notifications != null) {
            // Delegates one element at a time, so null entries inside the collection are skipped
            // as well as a null collection.
            notifications.forEach(notification -> addVoipNotification(notification));
        }
    }

    public void addVoipNotification(VoipFrontEndNotification notification) {
        if (notification != null) {
            voipNotifications.add(notification);
        }
    }

    /**
     * The prefix is formatted before wrapping: "item %d" with 5 gives "item 5". A malformed format
     * throws from String.format even when the validator is null? No, only when the validator is
     * non-null, since the check comes first.
     */
    public void addValdator(Validator validator, String prefixMsg, Object... fmtArg) {
        if (validator != null) {
            validators.add(PrefixMsgValidator.create(validator, String.format(prefixMsg, fmtArg)));
        }
    }

    public void addValdator(Validator validator) {
        if (validator != null) {
            validators.add(validator);
        }
    }

    public void addAfterAllItemsProcessedHandler(AfterAllItemsProcessedHandler handler) {
        if (handler != null) {
            afterAllItemsProcessedHandlers.add(handler);
        }
    }

    public TLocal getItemAfterUpdate() {
        return itemAfterUpdate;
    }

    /**
     * The live list; changes through it affect this result.
     */
    public List<FreedomMetadataPublisher.Event> getFreedomEvents() {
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

    public boolean isProcessed() {
        return processed;
    }
}
