/*
 * Backs a bulk action that turns the SIP maintenance mode flag on or off for a set of selected
 * domains. The UI sets enableSipMaintenanceMode and then calls performAction. That method updates
 * each distinct domain id within one audited domain-update transaction and, once committed, posts
 * a message with the domain count.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.audit.AuditableTransaction;
import com.syratec.sat.seam.FacesMessages;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.log4j.Level;

public final class ChangeSIPMMActionHandler implements ActionHandler {
    private static final Logger LOG = new Logger(ChangeSIPMMActionHandler.class);

    private static final String MSG_SIP_MAINTENANCE_MODE_ENABLED_FOR_DOMAINS =
            "SIP Maintenance Mode flag has been enabled for %1$s domain(s)";
    private static final String MSG_SIP_MAINTENANCE_MODE_DISABLED_FOR_DOMAINS =
            "SIP Maintenance Mode flag has been disabled for %1$s domain(s)";

    private TransactionManager transactionManager = new TransactionManager();
    /**
     * Distinct domain ids; duplicate search items are updated and counted once.
     */
    private final Set<Long> ids;
    /**
     * Defaults to false, so calling performAction without setting it turns the flag off.
     */
    private boolean enableSipMaintenanceMode;

    ChangeSIPMMActionHandler(List<DomainSearchItem> domains) {
        this.ids = domains.stream().map(d -> d.getId()).collect(Collectors.toSet());
    }

    @Override
    public String getUiPanelId() {
        return "mpChangeSipMM";
    }
    
    public boolean isEnableSipMaintenanceMode() {
        return enableSipMaintenanceMode;
    }
    
    public void setEnableSipMaintenanceMode(boolean enableSipMaintenanceMode) {
        this.enableSipMaintenanceMode = enableSipMaintenanceMode;
    }
    
    public int getDomainsCount() {
        return ids.size();
    }
    
    @Override
    public DomainStateListener getDomainStateListener() {
        return BaseDomainStateListener.INSTANCE;
    }

    @Override
    public void performAction() throws KnownException {
        LOG.entering(Level.INFO, "performAction", enableSipMaintenanceMode, ids);

        try (AuditableTransaction t = transactionManager.beginAuditableTransaction(Action.DOMAIN_UPDATE)) {
            for (Long id : ids) {
                // auditUpdate returns the domain to change under audit; its current flags are
                // passed to FlagsUtil as the base value together with the one bit to change, and
                // the result is written back.
                DomainLocal domain = t.auditUpdate(Entity.DOMAIN, id);
                // Bit 28 of the domain flags is the SIP maintenance mode flag
                domain.setFlags(FlagsUtil.setFlags(
                        domain.getFlags(),
                        enableSipMaintenanceMode,
                        new int[]{28}
                ));
            }
            // Commit happens before the message below; if anything in the loop or the commit
            // throws, the exception leaves the method and no message is added.
            t.commit();
        }
        // Example: enabling for 4 distinct ids shows the text SIP Maintenance Mode flag has been
        // enabled for 4 domain(s).
        FacesMessages.addInfo(
                enableSipMaintenanceMode
                        ? MSG_SIP_MAINTENANCE_MODE_ENABLED_FOR_DOMAINS
                        : MSG_SIP_MAINTENANCE_MODE_DISABLED_FOR_DOMAINS,
                ids.size()
        );
    }
}
