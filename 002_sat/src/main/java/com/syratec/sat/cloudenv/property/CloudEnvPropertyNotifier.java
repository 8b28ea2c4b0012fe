/*
 * Collects the cloud environment property changes made during one Seam event, and sends them all
 * as one message after commit. created, updated and removed add (environment id, property id)
 * pairs to their own sets. perform wraps all three sets in one message and sends it to every
 * datacenter and host, or sends nothing when all three sets are empty.
 */
package com.syratec.sat.cloudenv.property;

import com.syratec.dccom.DCComProvider;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.dccom.DCComController;
import com.syratec.sat.notifications.CloudEnvPropertyUpdatedMessage;
import com.syratec.sat.notifications.CloudEnvPropertyUpdatedMessage.CloudEnvPropertyChanges;
import com.syratec.sat.notifications.CloudEnvPropertyUpdatedMessage.CloudEnvPropertyData;
import com.syratec.sat.notifier.IPostCommitAction;
import com.syratec.util.Logger;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("cloudEnvPropertyNotifier")
@Scope(ScopeType.EVENT)
public class CloudEnvPropertyNotifier implements IPostCommitAction {

    private static final Logger LOG = new Logger(CloudEnvPropertyNotifier.class);

    @In
    private DCComController dccomController;

    /**
     * Builds the outgoing message from the three change sets.
     */
    private Function<CloudEnvPropertyChanges, CloudEnvPropertyUpdatedMessage> messageFactory =
            CloudEnvPropertyUpdatedMessage::new;

    /**
     * Hash sets, so the same pair recorded twice in one event is sent only once.
     */
    private final Set<CloudEnvPropertyData> created = new HashSet<>();
    private final Set<CloudEnvPropertyData> updated = new HashSet<>();
    private final Set<CloudEnvPropertyData> removed = new HashSet<>();

    public void created(Long cloudEnvId, Long propertyId) {
        created.add(new CloudEnvPropertyData(cloudEnvId, propertyId));
    }

    public void updated(Long cloudEnvId, Long propertyId) {
        updated.add(new CloudEnvPropertyData(cloudEnvId, propertyId));
    }

    public void removed(Long cloudEnvId, Long propertyId) {
        removed.add(new CloudEnvPropertyData(cloudEnvId, propertyId));
    }

    @Override
    public void perform() throws KnownException {
        // Only the updated set is logged here.
        LOG.entering(Level.INFO, "perform", new Object[]{updated});
        // When nothing changed in this event, no message is sent.
        if (!created.isEmpty() || !updated.isEmpty() || !removed.isEmpty()) {
            dccomController.sendMessage(DCComProvider.DATACENTER_ALL, DCComProvider.HOST_ALL,
                    messageFactory.apply(new CloudEnvPropertyChanges(created, updated, removed)));
        }
    }
}
