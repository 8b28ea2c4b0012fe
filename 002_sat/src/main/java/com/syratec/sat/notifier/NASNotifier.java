/*
 * Collects NAS ids and, on perform, sends one NAS update message per id through ConfigUpdateUtils,
 * then shows a single info message.
 */
package com.syratec.sat.notifier;

import com.syratec.inf.ConfigUpdateUtils;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("nasNotifier")
public class NASNotifier implements IPostCommitAction {
    private static final Logger LOG = new Logger(NASNotifier.class);

    private static final String MSG_NAS_CHANGES_NOTIFICATION_SUCCESS =
            "\"Update NAS\" notification has been successfully sent to services.";

    @In
    private IFacesMessages jsfMessages;

    /**
     * Called once for each collected id, with "SAT" as the first argument.
     */
    private Consumer<Long> notifier = (nasId) -> ConfigUpdateUtils.sendNASUpdateMessage("SAT", nasId);

    /**
     * A HashSet, so a repeated id is sent once; null is accepted like any other id.
     */
    private final Set<Long> nasIds = new HashSet<>();

    public void notify(Long nasId) {
        nasIds.add(nasId);
    }

    @Override
    public void perform() throws KnownException {
        LOG.entering(Level.INFO, "perform", nasIds);
        if (nasIds.isEmpty()) {
            return;
        }
        // No catch here: an exception skips the remaining ids and the info message and leaves
        // perform.
        nasIds.forEach(notifier);
        jsfMessages.addInfo(MSG_NAS_CHANGES_NOTIFICATION_SUCCESS);
    }
}
