/*
 * Gathers routing-rule changes made during one request and announces them once. The handler calls
 * notifyOnRoutingChanges, which only sets a flag. perform, run as a post-commit action, then sends
 * one sync message to all datacenters and hosts and shows an info message.
 */
package com.syratec.sat.routing;

import com.syratec.dccom.DCComProvider;
import com.syratec.inf.acct.SyncRoutingPriorityMessage;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.dccom.DCComController;
import com.syratec.sat.notifier.IPostCommitAction;
import com.syratec.sat.seam.IFacesMessages;

import java.io.Serializable;
import java.util.function.Supplier;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("routingNotifier")
@Scope(ScopeType.EVENT)
public class RoutingRuleNotifier implements IPostCommitAction {
    private static final String MSG_ROUTING_PRIORITY_CHANGES_NOTIFICATION_SUCCESS =
            "Notification about changes in Routing Rules has been successfully sent to interested services.";

    @In
    private IFacesMessages jsfMessages;

    @In
    private DCComController dccomController;

    /**
     * A new message is built on each send, tagged with the sender name "SAT".
     */
    private Supplier<SyncRoutingPriorityMessage> messageSupplier =
            () -> new SyncRoutingPriorityMessage("SAT");

    /**
     * Event scope gives each request its own flag, so any number of changes in one request lead to
     * at most one broadcast.
     */
    private boolean updated = false;

    public void notifyOnRoutingChanges() {
        updated = true;
    }

    @Override
    public void perform() throws KnownException {
        // If nothing changed, perform sends nothing and adds no info message.
        if (updated) {
            dccomController.sendMessage(
                    DCComProvider.DATACENTER_ALL,
                    DCComProvider.HOST_ALL,
                    (Serializable) messageSupplier.get());

            jsfMessages.addInfo(MSG_ROUTING_PRIORITY_CHANGES_NOTIFICATION_SUCCESS);
        }
    }
}
