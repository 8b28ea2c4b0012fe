/*
 * Collects coordinating provider changes as old/new pairs and, when run as a post-commit action,
 * reports each one to the HA manager service in the order the changes were recorded. Each result
 * can carry a deactivation error for the old provider and an activation error for the new one, and
 * each error present becomes a separate warning that includes that provider's name. A call that
 * throws is logged and turned into a general warning instead.
 */
package com.syratec.sat.datacenter;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.ChangedCoordinatorProviderException;
import com.syratec.ha.batchprocessing.api.NotifyCoordinatorProviderChangedResult;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.notifier.IPostCommitAction;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;
import com.syratec.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

/**
 * Notifies the HA manager about collected coordinating provider changes and posts warnings on failures
 */
@Name("coordinatingProviderNotifier")
public class CoordinatingProviderNotifier implements IPostCommitAction {

    private static final Logger LOG = new Logger(CoordinatingProviderNotifier.class);

    private static final String MSG_FAIL = "Can't notify Migration Batch Service about \"Switchover Coordinating Provider\" change. %s";
    private static final String MSG_OLD_PROVIDER_DEACTIVATION_FAIL = "Can't deactive Migration Batch Service in old Switchover Coordinating Provider \"%s\". %s";
    private static final String MSG_NEW_PROVIDER_ACTIVATION_FAIL = "Can't active Migration Batch Service in new Switchover Coordinating Provider \"%s\". %s";
    
    @In
    private HaManagerServiceMBean haManagerService;

    @In
    private IFacesMessages jsfMessages;

    /**
     * Holds changes in recording order; each entry pairs the old provider as first with the new
     * provider as second.
     */
    private final List<Pair<NamedIdObject<Long>, NamedIdObject<Long>>> changes = new ArrayList<>();

    public void onCoordinatingProviderChanged(NamedIdObject<Long> oldProvider, NamedIdObject<Long> newProvider) {
        LOG.entering(Level.INFO, "onCoordinatingProviderChanged", oldProvider, newProvider);
        changes.add(Pair.make(oldProvider, newProvider));
    }

    @Override
    public void perform() {
        for (Pair<NamedIdObject<Long>, NamedIdObject<Long>> change : changes) {
            try {
                NamedIdObject<Long> oldProvider = change.first;
                NamedIdObject<Long> newProvider = change.second;

                // Only the provider ids are sent; the names are used only in the warning texts.
                NotifyCoordinatorProviderChangedResult result = haManagerService.onCoordinatorProviderChanged(oldProvider.getId(), newProvider.getId());

                // The two checks are independent, so a single change can produce two warnings.
                if (result.getDeactivationError() != null) {
                    jsfMessages.addWarn(MSG_OLD_PROVIDER_DEACTIVATION_FAIL, oldProvider.getName(), result.getDeactivationError());
                }
                if (result.getActivationError() != null) {
                    jsfMessages.addWarn(MSG_NEW_PROVIDER_ACTIVATION_FAIL, newProvider.getName(), result.getActivationError());
                }
            }
            catch (RuntimeException | ChangedCoordinatorProviderException e) {
                // Catching each change on its own keeps one failed notification from stopping the
                // rest; the exception is logged and its message is shown through the general
                // failure warning.
                LOG.error(e);
                jsfMessages.addWarn(MSG_FAIL, e.getMessage());
            }
        }
    }

}
