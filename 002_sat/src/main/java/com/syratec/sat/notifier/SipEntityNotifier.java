/*
 * Broadcasts one SIP entity sync message to every data center and host if notifyOnSipEntityChanges
 * was called before perform, then shows an info message.
 */
package com.syratec.sat.notifier;

import com.syratec.dccom.DCComProvider;
import com.syratec.inf.SyncSipEntitiesMessage;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.dccom.DCComController;
import com.syratec.sat.seam.IFacesMessages;

import java.io.Serializable;
import java.util.function.Supplier;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("sipEntityNotifier")
@Scope(ScopeType.EVENT)
public class SipEntityNotifier implements IPostCommitAction {
    static final String MSG_SIP_ENTITY_UPDATED_NOTIFICATION =
            "Notification about changes in SIP Entity has been sent to appropriate services.";

    @In
    private DCComController dccomController;
    @In
    private IFacesMessages jsfMessages;

    private Supplier<SyncSipEntitiesMessage> messageSupplier =
                () -> new SyncSipEntitiesMessage("SAT");

    /**
     * Set by any number of change calls; perform reads it but never resets it.
     */
    private boolean updated = false;

    public void notifyOnSipEntityChanges() {
        updated = true;
    }

    @Override
    public void perform() throws KnownException {
        if (updated) {
            // No catch here: a send failure leaves perform with no info message and is handled by
            // the caller.
            dccomController.sendMessage(DCComProvider.DATACENTER_ALL, DCComProvider.HOST_ALL,
                    (Serializable) messageSupplier.get());
            jsfMessages.addInfo(MSG_SIP_ENTITY_UPDATED_NOTIFICATION);
        }
    }
}
