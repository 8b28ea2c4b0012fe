/*
 * Switches durable JMS on or off for the selected domains. The constructor keeps the distinct
 * domain ids, and the UI sets enableDurableJms. performAction then flips bit 45 in an auditable
 * transaction for each domain not already in the wanted state, commits and reports the outcome.
 * Enabling only warns that it takes effect later. Disabling asks DomainManager to notify the JMS
 * hosts for the changed domains. The returned listener ignores redeploy changes.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.audit.AuditableTransaction;
import com.syratec.sat.seam.FacesMessages;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.val;

import org.apache.log4j.Level;

/**
 * Handles set Durable JMS state action
 */
@SuppressWarnings({"squid:S1192", "squid:S1200"})
public final class ChangeDurableJMSActionHandler implements ActionHandler {

    private static final Logger LOG = new Logger(ChangeDurableJMSActionHandler.class);

    private static final String MSG_DURABLE_JMS_ENABLED_FOR_DOMAINS = "Durable JMS has been enabled for %1$s domain(s)";
    private static final String MSG_DURABLE_JMS_DISABLED_FOR_DOMAINS = "Durable JMS has been disabled for %1$s domain(s)";
    private static final String MSG_NO_DOMAINS_TO_ENABLE_UPDATE_DURABLE_JMS = "All selected domains are already enabled for durable JMS";
    private static final String MSG_NO_DOMAINS_TO_DISABLE_UPDATE_DURABLE_JMS = "All selected domains are already disabled for durable JMS";
    public static final String MSG_DISABLE_DURABLE_JMS_NOTIFICATION_SUCCESS = "Notification to disable durable JMS is queued for sending to JMS host(s). Changes should be applied on-the-fly soon.";
    public static final String MSG_DISABLE_DURABLE_JMS_NOTIFICATION_FAILURE = "Can't send notification to disable durable JMS to JMS host(s): %1$s";
    private static final String MSG_ENABLE_DURABLE_JMS_ISNT_ON_THE_FLY = "Durable JMS can't be enabled on-the-fly. Freedom will start to use durable JMS after Freedom or JMS hosts maintenance.";

    private TransactionManager transactionManager = new TransactionManager();

    // A set, so a domain selected twice is processed once and counted once by getDomainsCount.
    private final Set<Long> ids;
    private boolean enableDurableJms;

    ChangeDurableJMSActionHandler(List<DomainSearchItem> domains) {
        ids = domains.stream().map(DomainSearchItem::getId).collect(Collectors.toSet());
    }

    @Override
    public String getUiPanelId() {
        return "mpDurableJms";
    }

    public boolean isEnableDurableJms() {
        return enableDurableJms;
    }

    public void setEnableDurableJms(boolean enableDurableJms) {
        this.enableDurableJms = enableDurableJms;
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
        LOG.entering(Level.INFO, "enableDurableJms", enableDurableJms, ids);

        val affectedDomains = new HashSet<Long>();
        try (AuditableTransaction t = transactionManager.beginAuditableTransaction(Action.DOMAIN_UPDATE)) {
            for (Long id : ids) {
                val domain = (DomainLocal) t.auditUpdate(Entity.DOMAIN, id);

                long flags = domain.getFlags();
                // flag 45 is the durable JMS flag of a domain
                if (FlagsUtil.isSet(flags, 45) == enableDurableJms) {
                    domain.setFlags(FlagsUtil.setFlags(flags, !enableDurableJms, 45));
                    // Only domains that actually changed are collected, so later messages and the
                    // notification cover those alone.
                    affectedDomains.add(domain.getId());
                }
            }
            t.commit();
        }

        // With ids {1,2,3}, where 2 and 3 are already enabled and enableDurableJms is true, only
        // domain 1 changes and the info message reports 1. If none change, only the warning is
        // shown.
        if (affectedDomains.isEmpty()) {
            FacesMessages.addWarn(enableDurableJms ? MSG_NO_DOMAINS_TO_ENABLE_UPDATE_DURABLE_JMS : MSG_NO_DOMAINS_TO_DISABLE_UPDATE_DURABLE_JMS);
        } else {
            FacesMessages.addInfo(enableDurableJms ? MSG_DURABLE_JMS_ENABLED_FOR_DOMAINS : MSG_DURABLE_JMS_DISABLED_FOR_DOMAINS, affectedDomains.size());

            if (enableDurableJms) {
                FacesMessages.addWarn(MSG_ENABLE_DURABLE_JMS_ISNT_ON_THE_FLY);
            } else  {
                try {
                    val component = SeamUtils.getComponent(DomainManager.class);
                    // Runs after the commit, so a failed notification leaves the flag change in
                    // place. The failure is reported as an error message instead of being thrown.
                    component.disableDurableJms(affectedDomains);
                    FacesMessages.addInfo(MSG_DISABLE_DURABLE_JMS_NOTIFICATION_SUCCESS);
                } catch (final RuntimeException notificationError) { // $COVERAGE-IGNORE$
                    LOG.error("update durable jms notification failure", notificationError);
                    FacesMessages.addError(MSG_DISABLE_DURABLE_JMS_NOTIFICATION_FAILURE, getExceptionMessage(notificationError));
                }

            }
        }
    }

    private static String getExceptionMessage(Exception e) { // $COVERAGE-IGNORE$
        // Falls back to the class name when the exception has no message, so the error text never
        // shows null.
        return (e.getMessage() == null ? e.getClass().getName() : e.getMessage());
    }
}
