/*
 * Toggles the SMS-enabled state of a set of DNIS records chosen in a search, inside one auditable
 * transaction. The constructor reduces the selected items to a set of ids. The UI sets
 * isSMSEnabled and then calls performAction. That method updates each record whose state differs,
 * refreshes its E.164 number, commits, posts a message and re-runs the search. Seam components
 * come through the injected factory, so tests can supply their own.
 */
package com.syratec.sat.dnis;

import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.inf.interfaces.DNISLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.action.ActionHandler;
import com.syratec.sat.audit.AuditableTransaction;
import com.syratec.sat.seam.FacesMessagesImpl;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

import org.apache.log4j.Level;

/**
 * Handles enable SMS for DNIS
 */
@SuppressWarnings({"squid:S1200"})
public class EnableSMSDNISActionHandler implements ActionHandler {

    private static final Logger LOG = new Logger(EnableSMSDNISActionHandler.class);
    // Filled with the count of selected ids, not of records actually changed: selecting 5 records
    // where 2 already match still reports 5.
    static final String MSG_ENABLED = "%s Phone Number(s) have been successfully updated";
    @Getter
    private final Set<Long> ids;
    private IEntity<DNISLocalHome, DNISLocal, Long> entity;
    private SeamComponentFactory seamComponentFactory;
    @Getter
    @Setter
    private boolean isSMSEnabled;

    EnableSMSDNISActionHandler(List<DNISSearchItem> dnises) {
        this(dnises, Entity.DNIS, SeamUtils::getComponent);
    }

    @VisibleForTesting
    EnableSMSDNISActionHandler(List<DNISSearchItem> dnises, IEntity<DNISLocalHome, DNISLocal, Long> entity, SeamComponentFactory seamComponentFactory) {
        this.ids = dnises.stream().map(DNISSearchItem::getId).collect(Collectors.toSet());
        this.entity = entity;
        this.seamComponentFactory = seamComponentFactory;
        // Defaults to false; performAction uses whatever value is set at the time of the call.
        this.isSMSEnabled = false;
    }

    @Override
    public String getUiPanelId() {
        return "mpEnableSMSes";
    }

    @SuppressWarnings("squid:S3776")
    @Override
    public void performAction() throws KnownException {
        LOG.entering(Level.INFO, "performAction", ids);

        try (AuditableTransaction t = component(TransactionManager.class).beginAuditableTransaction(entity.getLoggerDefinition().getUpdateAction())) {
            for (Long id : ids) {
                DNISLocal dnis = t.auditUpdate(entity, id);

                long flags = dnis.getFlags();
                // Only records whose state differs get bit 21 set and their E.164 number
                // recomputed. Unchanged records are still loaded through auditUpdate but left as
                // they are.
                if (dnis.getSMSEnabled() != isSMSEnabled) {
                    flags = FlagsUtil.set(flags, 21);
                    dnis.setFlags(flags);
                    dnis.setSMSEnabled(isSMSEnabled);

                    component(E164NumberHandler.class).updateE164Number(dnis);
                }
            }
            t.commit();

            component(FacesMessagesImpl.class).addInfo(String.format(MSG_ENABLED, ids.size()), entity.getObjectType());
        }

        // Reached only when the transaction block completes without an exception, so a failed
        // update does not refresh the results.
        component(DNISCRUD.class).search();
    }

    private <T> T component(Class<T> cls) {
        return seamComponentFactory.create(cls);
    }
}
