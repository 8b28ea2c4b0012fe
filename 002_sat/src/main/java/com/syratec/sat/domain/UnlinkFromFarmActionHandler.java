/*
 * Backs the domain action panel for unlinking the chosen domains from their farms. performAction
 * creates a per-domain unlink handler and lets FreedomUtils apply it to each selected id.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.freedom.FreedomActionHandler;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.seam.SeamUtils;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public final class UnlinkFromFarmActionHandler implements ActionHandler {

    private final List<DomainSearchItem> domains;

    UnlinkFromFarmActionHandler(List<DomainSearchItem> domains) {
        this.domains = domains;
    }

    @Override
    public String getUiPanelId() {
        return "mpDomainAction";
    }

    public List<DomainSearchItem> getDomains() {
        return domains;
    }

    @Override
    public DomainStateListener getDomainStateListener() {
        // Returns the shared base listener, so this handler has no per-instance state reaction,
        // unlike the redeploy handler.
        return BaseDomainStateListener.INSTANCE;
    }

    @Override
    public void performAction() throws KnownException {
        FreedomActionHandler<?> actionHandler = new UnlinkDomainFromFarmActionHandler(
                SeamUtils.getComponent(DomainCRUD.class));
        // Collecting into a set drops duplicate ids from the selection before they reach
        // FreedomUtils.
        Set<Long> ids = domains.stream().map(domain -> domain.getId()).collect(Collectors.toSet());
        SeamUtils.getComponent(FreedomUtils.class).performActionOnSelectedItems(actionHandler, ids);
    }
}
