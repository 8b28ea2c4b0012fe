/*
 * Collects the names of renamed data centers and, on perform, sends a name-changed message to all
 * hosts of each collected name. The whole batch gets one outcome message: a single info message if
 * every send returns, or a single warning with the exception text if a send throws.
 */
package com.syratec.sat.notifier;

import com.syratec.dccom.DCComProvider;
import com.syratec.inf.DataCenterNameChangedMessage;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.dccom.DCComController;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("dataCenterNotifier")
public class DataCenterNotifier implements IPostCommitAction {
    private static final Logger LOG = new Logger(DataCenterNotifier.class);

    static final String MSG_NAME_UPDATED =
            "Notification about changes in Data Center name has been sent to appropriate services.";

    /**
     * %1$s is the message of the caught exception.
     */
    static final String MSG_NAME_UPDATE_FAIL =
            "Notification about changes in Data Center name was not sent due to error: \"%1$s\".";

    @In
    private IFacesMessages jsfMessages;
    @In
    private DCComController dccomController;

    private Supplier<DataCenterNameChangedMessage> messageFactory =
            () -> new DataCenterNameChangedMessage("SAT");

    /**
     * A HashSet, so a name passed several times is messaged once; the order of sends is
     * unspecified.
     */
    private final Set<String> dataCenterNames = new HashSet<>();

    public void notify(String dataCenterName) {
        dataCenterNames.add(dataCenterName);
    }

    @Override
    public void perform() throws KnownException {
        LOG.entering(Level.INFO, "perform", dataCenterNames);
        // With no names collected, nothing is sent and no UI message is shown.
        if (dataCenterNames.isEmpty()) {
            return;
        }
        try {
            // forEach stops at the first RuntimeException, so names after it get no message; sends
            // that already went out stay sent.
            dataCenterNames.forEach(dataCenterName -> dccomController
                    .sendMessage(dataCenterName, DCComProvider.HOST_ALL, (Serializable) messageFactory.get()));
            // One info message covers all names, with no per-name detail.
            jsfMessages.addInfo(MSG_NAME_UPDATED);
        } catch (RuntimeException e) {
            jsfMessages.addWarn(MSG_NAME_UPDATE_FAIL, e.getMessage());
        }
    }
}
