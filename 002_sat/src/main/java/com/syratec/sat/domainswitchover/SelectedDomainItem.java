/*
 * Immutable value describing one domain chosen for a switchover. It holds the domain id, its
 * account, the hosts and data centers it stops in and starts in, and the direction. The
 * constructor copies every argument and precomputes the set of the two data center names. getId
 * reports the domain id, so IdObject collections identify the item by its domain.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.util.FieldAppender;
import com.google.common.collect.Sets;

import java.util.Set;

public final class SelectedDomainItem implements IdObject<Long> {
    private final Long domainId;
    private final NamedIdObject<Long> account;
    private final NamedIdObject<Long> stopOnHost;
    private final NamedIdObject<Long> startOnHost;

    /**
     * Kept as a primitive long next to stopInDataCenter, so it is never null. The constructor does
     * not compare it with stopInDataCenter's id.
     */
    private final long stopInDataCenterId;
    private final NamedIdObject<Long> stopInDataCenter;
    private final NamedIdObject<Long> startInDataCenter;
    private final SwitchoverDirection switchoverDirection;

    private final Set<String> dataCentersNames;

    public SelectedDomainItem(long stopInDataCenterId, Long domainId, NamedIdObject<Long> account,
                              NamedIdObject<Long> stopOnHost, NamedIdObject<Long> startOnHost,
                              NamedIdObject<Long> stopInDataCenter, NamedIdObject<Long> startInDataCenter,
                              SwitchoverDirection switchoverDirection) {
        this.stopInDataCenterId = stopInDataCenterId;
        this.domainId = domainId;
        this.account = account;
        this.stopOnHost = stopOnHost;
        this.startOnHost = startOnHost;
        this.stopInDataCenter = stopInDataCenter;
        this.startInDataCenter = startInDataCenter;
        this.switchoverDirection = switchoverDirection;

        // Both data center objects must be non-null, since getName is called on each. If both
        // names are equal the set holds one entry, for example "DC1" and "DC1" give {"DC1"}.
        // Sets.newHashSet returns a mutable HashSet, and getDataCentersNames hands it out as is.
        dataCentersNames = Sets.newHashSet(stopInDataCenter.getName(), startInDataCenter.getName());
    }

    @Override
    public Long getId() {
        return domainId;
    }

    public Long getDomainId() {
        return domainId;
    }

    public NamedIdObject<Long> getAccount() {
        return account;
    }

    public NamedIdObject<Long> getStopOnHost() {
        return stopOnHost;
    }

    public NamedIdObject<Long> getStartOnHost() {
        return startOnHost;
    }

    public long getStopInDataCenterId() {
        return stopInDataCenterId;
    }

    public NamedIdObject<Long> getStopInDataCenter() {
        return stopInDataCenter;
    }

    public NamedIdObject<Long> getStartInDataCenter() {
        return startInDataCenter;
    }

    public SwitchoverDirection getSwitchoverDirection() {
        return switchoverDirection;
    }

    public Set<String> getDataCentersNames() {
        return dataCentersNames;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
