/*
 * Receives messages from the DCCom provider and turns each recognised message type into an
 * asynchronous Seam event named by a DCComController constant, with the message as the event
 * parameter. Dispatch is a chain of instanceof checks, so the first matching type wins. A message
 * that matches no type raises no event and leaves only the entry trace. Events go through the
 * eventProducer field, which by default wraps each raise in a Seam call context so
 * Events.instance() can be used from the calling thread.
 */
package com.syratec.sat.dccom;

import com.syratec.dccom.DCComMessageListener;
import com.syratec.ha.MgrDomainNotification;
import com.syratec.ha.MgrReplyMsg;
import com.syratec.ha.batchprocessing.api.MmGroupMigrationMsg;
import com.syratec.ha.batchprocessing.api.PauseBatchMsg;
import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.inf.ACBoardStatusUpdate;
import com.syratec.inf.SystemUserConfigUpdateMessage;
import com.syratec.inf.domain.DomainRedeployFailureMessage;
import com.syratec.inf.domain.DomainRedeploySuccessMessage;
import com.syratec.inf.domain.DomainStateMessage;
import com.syratec.inf.domain.api.DomainResourceMsg;
import com.syratec.scc.gr.GrSccReplyMsg;
import com.syratec.util.Logger;

import java.io.Serializable;

import org.jboss.seam.contexts.Lifecycle;
import org.jboss.seam.core.Events;

class DCComListenerImpl implements DCComMessageListener {
    private static final Logger LOG = new Logger(DCComListenerImpl.class);

    /**
     * Replaceable hook for raising events; it defaults to the static raiseEvent below.
     */
    private EventProducer eventProducer = DCComListenerImpl::raiseEvent;

    @Override
    public void onDCComMessage(String dataCenterName, String hostname, Serializable message) {
        LOG.entering("onDCComMessage", dataCenterName, hostname, message);
        if (message instanceof DomainStateMessage) {
            eventProducer.raiseEvent(DCComController.EVENT_DOMAIN_STATE, message);
        } else if (message instanceof DomainRedeployFailureMessage) {
            eventProducer.raiseEvent(DCComController.EVENT_DOMAIN_REDEPLOY_FAILURE, message);
        } else if (message instanceof DomainRedeploySuccessMessage) {
            eventProducer.raiseEvent(DCComController.EVENT_DOMAIN_REDEPLOY_SUCCESS, message);
        } else if (message instanceof ACBoardStatusUpdate) {
            eventProducer.raiseEvent(DCComController.EVENT_BOARD_STATUS_UPDATE, message);
        } else if (message instanceof MgrDomainNotification) {
            eventProducer.raiseEvent(DCComController.EVENT_MGR_DOMAIN_STATUS, message);
        } else if (message instanceof MgrReplyMsg) {
            // Reply messages also carry the data center name as a second event parameter, so
            // observers of these two events receive (message, dataCenterName) rather than the
            // message alone.
            eventProducer.raiseEvent(DCComController.EVENT_MGR_OPERATION_RPLY, message, dataCenterName);
        } else if (message instanceof GrSccReplyMsg) {
            eventProducer.raiseEvent(DCComController.EVENT_GR_SCC_OPERATION_RPLY, message, dataCenterName);
        } else if (message instanceof DomainMigrationMsg) {
            eventProducer.raiseEvent(DCComController.EVENT_DOMAIN_MIGRATION_STATUS, message);
        } else if (message instanceof MmGroupMigrationMsg) {
            eventProducer.raiseEvent(DCComController.EVENT_MAINTENANCE_GROUP_STATUS, message);
        } else if (message instanceof DomainResourceMsg) {
            eventProducer.raiseEvent(DCComController.EVENT_DOMAIN_RESOURCE_INFO, message);
        } else if (message instanceof PauseBatchMsg) {
            eventProducer.raiseEvent(DCComController.EVENT_MIGRATION_BATCH_PAUSE_STATE, message);
        } else if (message instanceof SystemUserConfigUpdateMessage) {
            eventProducer.raiseEvent(DCComController.EVENT_SYSTEM_USER_CONFIG_UPDATE, message);
        }
    }

    /**
     * Lifecycle.beginCall sets up Seam contexts for this thread so Events.instance() is available,
     * and the finally block ends the call even when raising throws.
     */
    private static void raiseEvent(String event, Object... parameters) {
        Lifecycle.beginCall();
        try {
            Events.instance().raiseAsynchronousEvent(event, parameters);
        } finally {
            Lifecycle.endCall();
        }
    }

    /**
     * Single-method interface between dispatch and Seam event raising, with the same signature as
     * raiseEvent so a method reference fits.
     */
    interface EventProducer {
        void raiseEvent(String event, Object... parameters);
    }
}
