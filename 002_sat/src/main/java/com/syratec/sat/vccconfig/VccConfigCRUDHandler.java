/*
 * Persists configuration properties through the EJB home and reports every create, update and
 * delete to listeners. After each change the base handler calls the matching after* hook. That
 * hook first sends Freedom field events for watched property names, then passes the before and
 * after items to the config-update notifier. A null before side marks a create, and a null after
 * side marks a delete.
 */
package com.syratec.sat.vccconfig;

import com.syratec.freedom.FreedomMetadataPublisher;
import com.syratec.inf.ConfigUpdateUtils;
import com.syratec.inf.VccConfigChangedMessage;
import com.syratec.inf.interfaces.VccConfigLocal;
import com.syratec.inf.interfaces.VccConfigLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.util.Pair;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiConsumer;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("vccConfigCRUDHandler")
public class VccConfigCRUDHandler
        extends EJBCRUDHandler<VccConfigLocalHome, VccConfigLocal, VccConfigItem, Long> {

    /**
     * Only items whose name is in this set produce Freedom events; for any other property
     * getFreedomConfigItem returns no pair.
     */
    static final Set<String> PROPERTIES_TO_NOTIFY_FREEDOM = Sets.newHashSet("five9.third-party.client-logging.enabled",
            "five9.third-party.client-logging.url");

    @In
    private FreedomUtils freedomUtils;

    private BiConsumer<VccConfigItem, VccConfigItem> configUpdateNotifier;

    public VccConfigCRUDHandler() {
        // The notifier converts both sides to VccConfigProperty and reports them with source
        // "SAT". FreedomUtils is null at this point and is supplied by Seam's @In injection.
        this(Entity.VCC_CONFIG_ENTRIES, (itemBeforeUpdate, itemAfterUpdate) ->
                        ConfigUpdateUtils.vccConfigChanged("SAT", convert(itemBeforeUpdate), convert(itemAfterUpdate)),
                null);
    }

    /**
     * Lets a caller supply the entity, the notifier and FreedomUtils directly instead of relying
     * on injection.
     */
    VccConfigCRUDHandler(IEntity<VccConfigLocalHome, VccConfigLocal, Long> entity,
                         BiConsumer<VccConfigItem, VccConfigItem> configUpdateNotifier,
                         FreedomUtils freedomUtils) {
        super(entity, VccConfigItem::new);

        this.configUpdateNotifier = configUpdateNotifier;
        this.freedomUtils = freedomUtils;
    }

    @Override
    public VccConfigItem prepareNewItem() {
        return new VccConfigItem();
    }

    @Override
    protected Long doCreate(VccConfigItem item) throws CreateException {
        // Returns the id that the entity home assigns to the new row.
        return getLocalHome().create(item.getName(), item.getValue()).getId();
    }

    @Override
    protected void doUpdate(VccConfigLocal local, VccConfigItem item) {
        local.setPropertyName(item.getName());
        local.setPropertyValue(item.getValue());
    }

    @Override
    public void afterUpdate(VccConfigItem itemBeforeUpdate, VccConfigItem itemAfterUpdate) {
        notifyFreedom(itemBeforeUpdate, itemAfterUpdate);
        sendVccConfigChangedNotification(itemBeforeUpdate, itemAfterUpdate);
    }

    @Override
    public void afterCreate(VccConfigItem createdItem) {
        notifyFreedom(null, createdItem);
        sendVccConfigChangedNotification(null, createdItem);
    }

    @Override
    public void afterDelete(VccConfigItem deletedItem) {
        notifyFreedom(deletedItem, null);
        sendVccConfigChangedNotification(deletedItem, null);
    }

    private void notifyFreedom(VccConfigItem itemBeforeUpdate, VccConfigItem itemAfterUpdate) {
        Pair<String, String> oldFdmConfig = getFreedomConfigItem(itemBeforeUpdate);
        Pair<String, String> newFdmConfig = getFreedomConfigItem(itemAfterUpdate);
        // When neither side is watched, both pairs are null, so nothing is sent; equal watched
        // pairs are skipped as well.
        if (!Objects.equals(oldFdmConfig, newFdmConfig)) {
            Collection<FreedomMetadataPublisher.Event> events = new ArrayList<>();

            // The same watched name on both sides yields one event carrying the old and new value.
            // Otherwise two events are possible: renaming watched A (value x) to watched B (value
            // y) sends A from x to null, then B from null to y.
            if (oldFdmConfig != null && newFdmConfig != null && oldFdmConfig.first.equals(newFdmConfig.first)) {
                events.add(FreedomUtils.createFieldUpdatedEvent("config", oldFdmConfig.first, 0L, oldFdmConfig.second, newFdmConfig.second));
            } else {
                // item added, removed or renamed
                if (oldFdmConfig != null) {
                    events.add(FreedomUtils.createFieldUpdatedEvent("config", oldFdmConfig.first, 0L, oldFdmConfig.second, null));
                }
                if (newFdmConfig != null) {
                    events.add(FreedomUtils.createFieldUpdatedEvent("config", newFdmConfig.first, 0L, null, newFdmConfig.second));
                }
            }

            freedomUtils.notifyFreedom(events);
        }
    }

    private void sendVccConfigChangedNotification(VccConfigItem itemBeforeUpdate, VccConfigItem itemAfterUpdate) {
        configUpdateNotifier.accept(itemBeforeUpdate, itemAfterUpdate);
    }

    private static Pair<String, String> getFreedomConfigItem(VccConfigItem item) {
        // Returns null for a null item, which covers the create and delete cases.
        return item != null && PROPERTIES_TO_NOTIFY_FREEDOM.contains(item.getName()) ? Pair.make(item.getName(), item.getValue()) : null;
    }

    private static VccConfigChangedMessage.VccConfigProperty convert(VccConfigItem item) {
        // A null item stays null, so the notifier can tell creates and deletes apart from updates.
        return item == null ? null : new VccConfigChangedMessage.VccConfigProperty(item.getId(), item.getName(), item.getValue());
    }
}
