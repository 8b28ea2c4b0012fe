/*
 * Wraps a DomainItem as a selected SCC domain. The account is derived once at construction from
 * the item's partition id and name. The id and the SCC resources are read from the wrapped item on
 * each call.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.sccadminserver.PartitionSccResources;
import com.syratec.util.FieldAppender;

public final class SelectedSccDomainItem implements IdObject<Long> {
    private final DomainItem domainItem;
    private final NamedIdObject<Long> account;

    /**
     * Package-private, so only code in domainswitchover creates these.
     */
    SelectedSccDomainItem(DomainItem domainItem) {
        this.domainItem = domainItem;
        account = NamedIdObject.Factory.create(domainItem.getPartitionId(), domainItem.getPartitionName());
    }

    @Override
    public Long getId() {
        return domainItem.getId();
    }

    public NamedIdObject<Long> getAccount() {
        return account;
    }

    public PartitionSccResources getSccDetails() {
        return domainItem.getSccResources();
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
