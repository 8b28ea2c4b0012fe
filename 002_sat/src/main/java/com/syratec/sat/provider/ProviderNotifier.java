/*
 * Gathers provider ids during one event-scoped component's lifetime and, as a post-commit action,
 * broadcasts them in a single ProviderUpdatedMessage. Callers register ids with updated().
 * perform() then builds one ProviderUpdate per id and sends the batch to every data center and
 * host through DCComController.
 */
package com.syratec.sat.provider;

import com.syratec.dccom.DCComProvider;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.dccom.DCComController;
import com.syratec.sat.notifications.ProviderUpdatedMessage;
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

@Name("providerNotifier")
@Scope(ScopeType.EVENT)
public class ProviderNotifier implements IPostCommitAction {

    private static final Logger LOG = new Logger(ProviderNotifier.class);

    @In
    private DCComController dccomController;

    /**
     * Builds the outgoing message from the collected changes. It defaults to the
     * ProviderUpdatedMessage constructor.
     */
    private Function<ProviderUpdatedMessage.ProviderChanges, ProviderUpdatedMessage> messageFactory = ProviderUpdatedMessage::new;

    /**
     * A HashSet, so registering the same provider twice produces only one update.
     */
    private final Set<Long> updated = new HashSet<>();

    public void updated(Long providerId) {
        updated.add(providerId);
    }

    @Override
    public void perform() throws KnownException {
        LOG.entering(Level.INFO, "perform", new Object[]{updated});
        // When no id was registered, nothing is sent.
        if (!updated.isEmpty()) {
            List<ProviderUpdatedMessage.ProviderUpdate> changes = updated.stream().map(ProviderUpdatedMessage.ProviderUpdate::new).collect(Collectors.toList());
            // All ids go out in one message addressed to DATACENTER_ALL and HOST_ALL. The set is
            // not cleared, so a second perform() resends the same ids.
            dccomController.sendMessage(DCComProvider.DATACENTER_ALL, DCComProvider.HOST_ALL, (Serializable) messageFactory.apply(new ProviderUpdatedMessage.ProviderChanges(changes)));
        }
    }
}
