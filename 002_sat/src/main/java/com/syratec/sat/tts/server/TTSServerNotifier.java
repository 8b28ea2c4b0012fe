/*
 * Collects the ids of TTS servers updated during one event. When performed as a post-commit
 * action, it sends a single update message listing them all to every data center and host through
 * the DCCom controller. updated only records an id, and nothing is sent until perform runs.
 */
package com.syratec.sat.tts.server;

import com.syratec.dccom.DCComProvider;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.dccom.DCComController;
import com.syratec.sat.notifications.TtsServerUpdatedMessage;
import com.syratec.sat.notifications.TtsServerUpdatedMessage.TtsServerChanges;
import com.syratec.sat.notifications.TtsServerUpdatedMessage.TtsServerUpdate;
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

@Name("ttsServerNotifier")
@Scope(ScopeType.EVENT)
public class TTSServerNotifier implements IPostCommitAction {

    private static final Logger LOG = new Logger(TTSServerNotifier.class);

    @In
    private DCComController dccomController;

    /**
     * Builds the outgoing message from the collected changes.
     */
    private Function<TtsServerChanges, TtsServerUpdatedMessage> messageFactory = TtsServerUpdatedMessage::new;

    /**
     * A set, so repeated updates of one server within the event produce one entry.
     */
    private final Set<Long> updated = new HashSet<>();

    public void updated(Long ttsServerId) {
        updated.add(ttsServerId);
    }

    @Override
    public void perform() throws KnownException {
        LOG.entering(Level.INFO, "perform", updated);
        // With no updates recorded, no message is sent.
        if (!updated.isEmpty()) {
            // Each id becomes one TtsServerUpdate, so ids {3, 8} give a list of two updates
            // wrapped in one TtsServerChanges.
            List<TtsServerUpdate> changes = updated.stream().map(TtsServerUpdate::new).collect(Collectors.toList());
            // The message is cast to Serializable for sendMessage, addressed to all data centers
            // and all hosts.
            dccomController.sendMessage(DCComProvider.DATACENTER_ALL, DCComProvider.HOST_ALL,
                    (Serializable) messageFactory.apply(new TtsServerChanges(changes)));
        }
    }

}
