/*
 * Registers a listener with the injected DCCom provider when this application-scoped component
 * starts, and removes it when the component is destroyed. It also offers a send method that
 * forwards messages through the same provider. The EVENT_ constants name the Seam events the
 * listener raises for incoming messages, so observers elsewhere subscribe to these strings.
 * Incoming traffic flows from the provider to the listener and out as asynchronous Seam events,
 * while outgoing traffic goes through sendMessage.
 */
package com.syratec.sat.dccom;

import com.syratec.dccom.DCComException;
import com.syratec.dccom.DCComMessageListener;
import com.syratec.dccom.DCComProvider;
import com.syratec.util.Logger;

import java.io.Serializable;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.Startup;

@Name("dccomController")
@Scope(ScopeType.APPLICATION)
@Startup
public class DCComController {
    private static final Logger LOG = new Logger(DCComController.class);
    /**
     * Event names that observers bind to; changing a value breaks any observer still bound to the
     * old string.
     */
    public static final String EVENT_DOMAIN_STATE = "DomainStateMessage";
    public static final String EVENT_DOMAIN_REDEPLOY_FAILURE = "DomainRedeployFailureMessage";
    public static final String EVENT_DOMAIN_REDEPLOY_SUCCESS= "DomainRedeploySuccessMessage";
    public static final String EVENT_BOARD_STATUS_UPDATE = "ACBoardStatusUpdate";
    public static final String EVENT_MGR_DOMAIN_STATUS = "EVENT_MGR_DOMAIN_STATUS";
    public static final String EVENT_MAINTENANCE_GROUP_STATUS = "EVENT_MAINTENANCE_GROUP_STATUS";
    public static final String EVENT_MGR_OPERATION_RPLY = "EVENT_MGR_OPERATION_RPLY";
    public static final String EVENT_GR_SCC_OPERATION_RPLY = "EVENT_GR_SCC_OPERATION_RPLY";
    public static final String EVENT_DOMAIN_MIGRATION_STATUS = "EVENT_DOMAIN_MIGRATION_STATUS";
    public static final String EVENT_DOMAIN_RESOURCE_INFO = "EVENT_DOMAIN_RESOURCE_INFO";
    public static final String EVENT_MIGRATION_BATCH_PAUSE_STATE = "EVENT_MIGRATION_BATCH_PAUSE_STATE";
    public static final String EVENT_SYSTEM_USER_CONFIG_UPDATE = "EVENT_SYSTEM_USER_CONFIG_UPDATE";

    /**
     * Supplied by the dccomProvider factory in DCComProviderFactory, which Seam creates on first
     * lookup.
     */
    @In
    private DCComProvider dccomProvider;

    /**
     * Kept so that destroy removes the same instance that create registered.
     */
    private DCComMessageListener listener;

    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");
        listener = new DCComListenerImpl();
        dccomProvider.addListener(listener);
    }

    @Destroy
    public void destroy() {
        LOG.entering(Level.INFO, "destroy");
        // A failure while unregistering during shutdown is logged at debug level and swallowed, so
        // destruction goes on.
        try {
            dccomProvider.removeListener(listener);
        } catch (RuntimeException e) {
            LOG.debug(e);
        }
    }

    public void sendMessage(String dataCenterName, String hostname, Serializable message) {
        // The checked DCComException is wrapped in a RuntimeException, so callers need no throws
        // clause but still see provider failures at runtime.
        try {
            dccomProvider.sendMessage(dataCenterName, hostname, message);
        } catch (DCComException e) {
            throw new RuntimeException(e);
        }
    }
}
