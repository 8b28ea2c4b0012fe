/*
 * Event-scoped collector of carrier group changes. During a request, the handlers record ids
 * through created, updated and removed. Then perform, run as a post-commit action, sends one
 * message per recorded group to all data centers and all hosts. Creations go out first, then
 * updates, then removals. The sets and the map merge repeated records of the same id.
 */
package com.syratec.sat.carriergroup;

import com.syratec.dccom.DCComProvider;
import com.syratec.inf.CarrierGroupUpdatedMessage;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.dccom.DCComController;
import com.syratec.sat.notifier.IPostCommitAction;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("carrierGroupNotifier")
@Scope(ScopeType.EVENT)
public class CarrierGroupNotifier implements IPostCommitAction {

    @In
    private DCComController dccomController;

    /**
     * Ids recorded in this event. A group recorded as both created and updated gets both messages.
     */
    Set<Long> created = new HashSet<>();
    Set<Long> removed = new HashSet<>();
    /**
     * Maps each group id to the union of its changed attributes.
     */
    Map<Long, Set<CarrierGroupUpdatedMessage.CarrierGroupAttribute>> updated = new HashMap<>();

    /**
     * Every message is built with the source "SAT". This function can be swapped to change how
     * messages are built.
     */
    private CarrierGroupMessageNotifier messageSupplier = (carrierGroupId, action, attributes)
            -> new CarrierGroupUpdatedMessage("SAT", carrierGroupId, action, attributes);

    public void created(Long carrierGroupId) {
        created.add(carrierGroupId);
    }

    public void removed(Long carrierGroupId) {
        removed.add(carrierGroupId);
    }

    public void updated(Long carrierGroupId, Set<CarrierGroupUpdatedMessage.CarrierGroupAttribute> updatedAttributes) {
        // Merges into one attribute set per id: recording group 5 with {Name} twice leaves one
        // entry, {Name}.
        updated.computeIfAbsent(carrierGroupId,
                id -> EnumSet.noneOf(CarrierGroupUpdatedMessage.CarrierGroupAttribute.class))
                .addAll(updatedAttributes);
    }

    @Override
    public void perform() throws KnownException {
        // The three kinds are sent in a fixed order, but the order within each kind follows hash
        // iteration and is not defined.
        created.forEach(carrierGroupId -> {
            // Created and removed messages carry null attributes; only updates list what changed.
            dccomController.sendMessage(DCComProvider.DATACENTER_ALL, DCComProvider.HOST_ALL,
                    messageSupplier.get(carrierGroupId, CarrierGroupUpdatedMessage.CarrierGroupAction.Created, null));
        });

        updated.forEach((carrierGroupId, attributes) -> {
            dccomController.sendMessage(DCComProvider.DATACENTER_ALL, DCComProvider.HOST_ALL,
                    messageSupplier.get(carrierGroupId, CarrierGroupUpdatedMessage.CarrierGroupAction.Updated,
                            attributes));
        });

        removed.forEach(carrierGroupId -> {
            dccomController.sendMessage(DCComProvider.DATACENTER_ALL, DCComProvider.HOST_ALL,
                    messageSupplier.get(carrierGroupId, CarrierGroupUpdatedMessage.CarrierGroupAction.Removed, null));
        });
    }

    /**
     * Builds the outgoing message for one group, action and attribute collection.
     */
    interface CarrierGroupMessageNotifier {

        CarrierGroupUpdatedMessage get(Long carrierGroupId, CarrierGroupUpdatedMessage.CarrierGroupAction action,
                                       Collection<CarrierGroupUpdatedMessage.CarrierGroupAttribute> attributes);
    }

}
