/*
 * Runs one given MgrOperation on every selected domain, passing the domain's id and data center
 * names to DomainSwitchoverInfoProvider.performMgrOperation.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.sat.seam.SeamUtils;

import java.util.Collection;
import java.util.Collections;

public final class MgrBaseActionHandler extends VccActionHandler {

    private final MgrOperation mgrOperation;

    public MgrBaseActionHandler(MgrOperation mgrOperation, Collection<DomainItem> domains) {
        super(domains);
        this.mgrOperation = mgrOperation;
    }

    /**
     * There is no try/catch here, so an exception for one domain stops the loop and propagates;
     * otherwise the result is an empty error list.
     */
    @Override
    public Collection<String> doAction() {
        DomainSwitchoverInfoProvider provider = SeamUtils.getComponent(DomainSwitchoverInfoProvider.class);
        for (SelectedDomainItem domain : this.getDomains())
            provider.performMgrOperation(domain.getDomainId(), domain.getDataCentersNames(), mgrOperation);
        return Collections.emptyList();
    }

}
