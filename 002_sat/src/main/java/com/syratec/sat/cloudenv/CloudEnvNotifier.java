/*
 * Collects the ids of cloud environments updated during one request. As a post-commit action, it
 * then sends a single message listing them to every datacenter and host. Event scope gives each
 * request its own set. Repeated updates of one environment are collapsed into a single entry.
 */
package com.syratec.sat.cloudenv;

import com.syratec.dccom.DCComProvider;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.dccom.DCComController;
import com.syratec.sat.notifications.CloudEnvUpdatedMessage;
import com.syratec.sat.notifier.IPostCommitAction;
import com.syratec.util.Logger;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("cloudEnvNotifier")
@Scope(ScopeType.EVENT)
public class CloudEnvNotifier implements IPostCommitAction {
    private static final Logger LOG = new Logger(CloudEnvNotifier.class);
    @In
    private DCComController dccomController;
    /**
     * Builds the outgoing message from the collected changes.
     */
    private Function<CloudEnvUpdatedMessage.CloudEnvChanges, CloudEnvUpdatedMessage> messageFactory = CloudEnvUpdatedMessage::new;

    /**
     * HashSet: two updates of id 5 in one request yield one entry, and iteration order is not
     * preserved.
     */
    private final Set<Long> updated = new HashSet<>();

    /**
     * Called by the general handler after each update; it only records the id and sends nothing
     * yet.
     */
    public void updated(Long cloudEnvId) {
        updated.add(cloudEnvId);
    }

    @Override
    public void perform() throws KnownException {
        LOG.entering(Level.INFO, "perform", updated);
        // Nothing is sent when no environment was updated in this request.
        if (!updated.isEmpty()) {
            // Each id becomes one CloudEnvUpdate entry in the message.
            List<CloudEnvUpdatedMessage.CloudEnvUpdate> changes = updated.stream()
                    .map(CloudEnvUpdatedMessage.CloudEnvUpdate::new).collect(Collectors.toList());
            // DATACENTER_ALL and HOST_ALL address the broadcast to all datacenters and hosts.
            dccomController.sendMessage(DCComProvider.DATACENTER_ALL, DCComProvider.HOST_ALL,
                    (Serializable) messageFactory.apply(new CloudEnvUpdatedMessage.CloudEnvChanges(changes)));
        }
    }
}
