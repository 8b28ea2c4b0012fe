/*
 * Collects ids of domains whose file replication settings changed and, on perform, broadcasts one
 * update message per domain to every data center and host. One info message follows once all sends
 * have returned.
 */
package com.syratec.sat.notifier;

import com.syratec.dccom.DCComProvider;
import com.syratec.inf.DomainFileReplicationsUpdateMessage;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.dccom.DCComController;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("domainFileReplicationsNotifier")
public class DomainFileReplicationsNotifier implements IPostCommitAction {
    private static final Logger LOG = new Logger(DomainFileReplicationsNotifier.class);

    private static final String MSG_FILE_REP_CHANGES_NOTIFICATION_SUCCESS =
            "\"Update File Replications Config\" notification has"
            + " been successfully sent to services.";

    @In
    private IFacesMessages jsfMessages;
    @In
    private DCComController dccomController;

    /**
     * Each message carries the id of the domain it is about.
     */
    private Function<Long, Serializable> messageFactory =
            domainId -> new DomainFileReplicationsUpdateMessage("SAT", domainId);

    /**
     * A HashSet, so a domain notified twice gets one message.
     */
    private final Set<Long> domains = new HashSet<>();

    public void notify(long domainId) {
        domains.add(domainId);
    }

    @Override
    public void perform() throws KnownException {
        LOG.entering(Level.INFO, "perform", domains);
        // With no domains collected, nothing is sent and no message is shown.
        if (domains.isEmpty()) {
            return;
        }
        // There is no catch here, so an exception ends the loop, skips the info message and leaves
        // perform; PostCommitActions then logs it.
        for (final Long domainId : domains) {
            dccomController.sendMessage(DCComProvider.DATACENTER_ALL, DCComProvider.HOST_ALL,
                    messageFactory.apply(domainId));
        }
        jsfMessages.addInfo(MSG_FILE_REP_CHANGES_NOTIFICATION_SUCCESS);
    }
}
