/*
 * Broadcasts one Test ANI sync message to every data center and host if notifyOnTestAniChanges was
 * called before perform. A send failure is handled here and turned into a warning, so it never
 * reaches the caller.
 */
package com.syratec.sat.notifier;

import com.syratec.dccom.DCComProvider;
import com.syratec.inf.SyncTestAniMessage;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.dccom.DCComController;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;

import java.io.Serializable;
import java.util.function.Supplier;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("testAniNotifier")
public class TestAniNotifier implements IPostCommitAction {
    private static final Logger LOG = new Logger(TestAniNotifier.class);

    static final String MSG_UPDATED =
            "Notification about Test ANI changes has been sent to appropriate services.";

    /**
     * %1$s is the message of the caught exception.
     */
    static final String MSG_UPDATE_FAILED =
            "Notification about Test ANI changes was not sent due to error: \"%1$s\".";

    @In
    private IFacesMessages jsfMessages;
    @In
    private DCComController dccomController;

    private Supplier<SyncTestAniMessage> messageFactory =
            () -> new SyncTestAniMessage("SAT");

    /**
     * perform reads this flag but never resets it, so repeated perform calls resend.
     */
    private boolean updated = false;

    public void notifyOnTestAniChanges() {
        updated = true;
    }

    @Override
    public void perform() throws KnownException {
        LOG.entering(Level.INFO, "perform", updated);
        // Without a prior change call, nothing is sent and no message is shown.
        if (!updated) {
            return;
        }
        try {
            dccomController.sendMessage(DCComProvider.DATACENTER_ALL, DCComProvider.HOST_ALL,
                    (Serializable) messageFactory.get());
            jsfMessages.addInfo(MSG_UPDATED);
        } catch (RuntimeException e) {
            LOG.warn("Failed to send Test ANI changes notification", e);
            jsfMessages.addWarn(MSG_UPDATE_FAILED, e.getMessage());
        }
    }
}
