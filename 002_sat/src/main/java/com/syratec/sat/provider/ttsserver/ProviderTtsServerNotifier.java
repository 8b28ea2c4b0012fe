/*
 * Gathers provider-to-TTS-server link changes during one request and broadcasts them as a single
 * message when run as a post-commit action. created and deleted put (providerId, ttsServerId)
 * pairs into two separate sets. perform logs both sets and, if either one has entries, turns every
 * pair into a relation object. It then sends one ProviderTtsServerRelationUpdatedMessage carrying
 * both sets through the DCCom controller to all datacenters and all hosts.
 */
package com.syratec.sat.provider.ttsserver;

import com.syratec.dccom.DCComProvider;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.crud.Many2ManyId;
import com.syratec.sat.dccom.DCComController;
import com.syratec.sat.notifications.ProviderTtsServerRelationUpdatedMessage;
import com.syratec.sat.notifier.IPostCommitAction;
import com.syratec.util.Logger;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name(value="providerTtsServerNotifier")
@Scope(ScopeType.EVENT)
public class ProviderTtsServerNotifier implements IPostCommitAction {
    private static final Logger LOG = new Logger(ProviderTtsServerNotifier.class);

    @In
    private DCComController dccomController;

    /**
     * Wraps the created and deleted relation sets into the outgoing message; by default it calls
     * the message constructor.
     */
    private Function<ProviderTtsServerRelationUpdatedMessage.ProviderTtsServerRelationChanges, ProviderTtsServerRelationUpdatedMessage> messageFactory =
            ProviderTtsServerRelationUpdatedMessage::new;

    /**
     * The created and deleted sets are kept apart and never compared, so a link created and
     * deleted in the same request shows up in both.
     */
    private final Set<Many2ManyId<Long, Long>> created = new HashSet<>();
    private final Set<Many2ManyId<Long, Long>> deleted = new HashSet<>();

    public void created(long providerId, long ttsServerId) {
        created.add(new Many2ManyId<>(providerId, ttsServerId));
    }

    public void deleted(long providerId, long ttsServerId) {
        deleted.add(new Many2ManyId<>(providerId, ttsServerId));
    }

    @Override
    public void perform() throws KnownException {
        LOG.entering(Level.INFO, "perform");
        LOG.info("created: " + created);
        LOG.info("deleted: " + deleted);
        // No message goes out when the request changed no links.
        if (!created.isEmpty() || !deleted.isEmpty()) {
            // The message is addressed to every datacenter and every host. The cast to
            // Serializable fails at runtime if the message type does not implement it.
            dccomController.sendMessage(
                DCComProvider.DATACENTER_ALL,
                DCComProvider.HOST_ALL,
                (Serializable) messageFactory.apply(new ProviderTtsServerRelationUpdatedMessage.ProviderTtsServerRelationChanges(convert(created), convert(deleted)))
            );
        }
    }

    private static Set<ProviderTtsServerRelationUpdatedMessage.ProviderTtsServerRelation> convert(Set<Many2ManyId<Long, Long>> items) {
        // Builds a new set, so the message does not hold the notifier's own sets.
        return items.stream().map(item -> convert(item)).collect(Collectors.toSet());
    }

    private static ProviderTtsServerRelationUpdatedMessage.ProviderTtsServerRelation convert(Many2ManyId<Long, Long> item) {
        // Id1 is the provider id and id2 the TTS server id, matching the order used in created and
        // deleted.
        return new ProviderTtsServerRelationUpdatedMessage.ProviderTtsServerRelation(item.getId1(), item.getId2());
    }
}
