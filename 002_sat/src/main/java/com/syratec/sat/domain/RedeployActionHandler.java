/*
 * Backs the redeploy options panel for a chosen set of domains. The constructor snapshots their
 * host info and ids and reads the default timeout from config. performAction asks DomainManager to
 * redeploy them, and the inner listener forwards redeploy state changes to a registered push
 * listener when the changes touch any of these domains. Once a request has succeeded, a second
 * performAction on the same instance throws, so a new run needs a reopened window.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.seam.FacesMessages;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.vccconfig.VccConfig;
import com.syratec.util.Logger;

import java.util.Collections;
import java.util.EventListener;
import java.util.EventObject;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.ajax4jsf.event.PushEventListener;
import org.apache.log4j.Level;
import org.hibernate.validator.Range;

public class RedeployActionHandler implements ActionHandler {
    private static final Logger LOG = new Logger(RedeployActionHandler.class);

    private static final String MSG_OPERATION_ALREADY_PERFORMED = "Operation is already performed, you should reopen redeploy window";
    private static final String MSG_REDEPLOY_DOMAINS_TASK_CREATED = "Selected domains are going to be redeployed.";
    private static final VccConfig VCC_CONFIG = new VccConfig(DomainCRUD.class.getName());

    private final DomainStateListener listener = new DomainStateListenerImpl();
    private final List<DomainHostsInfo> domainsToRedeploy;
    private final Set<Long> ids;
    /**
     * Set only after the redeploy request and the info message succeed, so a failed request leaves
     * it false and allows a retry.
     */
    private boolean redeployOperationPerformed;
    private PushEventListener redeployPanelPushEventListener;

    /**
     * Timeout in seconds passed (in milliseconds) to the domain redeploy request.
     */
    @Range(min = 180, max = 1000000, message = "{180} {validator.range}")
    private int redeployTimeoutSec;

    RedeployActionHandler(List<DomainSearchItem> domains) {
        domainsToRedeploy = DomainHostsInfo.create(domains);
        ids = domains.stream().map(domain -> domain.getId()).collect(Collectors.toSet());
        // Falls back to 180 seconds, the lower bound of the range check, when the config has no
        // value.
        redeployTimeoutSec = VCC_CONFIG.getIntProperty("redeployTimeoutSec", 180);
    }

    @Override
    public String getUiPanelId() {
        return "mpRedeployOptions";
    }

    public int getRedeployTimeoutSec() {
        return redeployTimeoutSec;
    }

    public void setRedeployTimeoutSec(int redeployTimeoutSec) {
        this.redeployTimeoutSec = redeployTimeoutSec;
    }

    public List<DomainHostsInfo> getDomainsToRedeploy() {
        return domainsToRedeploy;
    }

    public boolean isRedeployOperationPerformed() {
        return redeployOperationPerformed;
    }

    public void addRedeployPanelPushEventListener(EventListener listener) {
        LOG.entering("addRedeployPanelPushEventListener", listener);
        // The field is reassigned only when a different listener arrives; the cast throws
        // ClassCastException for any listener that is not a PushEventListener.
        if (redeployPanelPushEventListener != listener) {
            redeployPanelPushEventListener = (PushEventListener) listener;
        }
    }

    @Override
    public DomainStateListener getDomainStateListener() {
        return listener;
    }

    @Override
    public void performAction() throws KnownException {
        LOG.entering(Level.INFO, "performAction", redeployOperationPerformed, redeployTimeoutSec, ids);
        if (redeployOperationPerformed) {
            throw new KnownException(MSG_OPERATION_ALREADY_PERFORMED);
        }
        DomainManager domainManager = SeamUtils.getComponent(DomainManager.class);
        // Seconds become milliseconds here, e.g. 180 becomes 180000; the upper range bound of
        // 1000000 gives 1000000000, which still fits in an int.
        domainManager.redeployDomains(redeployTimeoutSec * 1000, DomainHostsInfo.getDomainsIds(domainsToRedeploy));
        FacesMessages.addInfo(MSG_REDEPLOY_DOMAINS_TASK_CREATED);
        redeployOperationPerformed = true;
    }

    private class DomainStateListenerImpl implements DomainStateListener {
        @Override
        public void onRedeployStateChanged(Set<Long> domainsIds) {
            // Reading the field once into a local keeps the null check and the call on the same
            // reference, even if another thread replaces the listener in between.
            PushEventListener listenerThreadSafeCopy = redeployPanelPushEventListener;
            // Fires only when at least one changed domain id is among this handler's ids.
            if (listenerThreadSafeCopy != null && !Collections.disjoint(ids, domainsIds)) {
                listenerThreadSafeCopy.onEvent(new EventObject(this));
            }
        }
    }
}
