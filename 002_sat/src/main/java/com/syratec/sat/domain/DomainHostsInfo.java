/*
 * Serializable snapshot of a domain's id and name together with its PDC and BDC core hosts. Static
 * factories build it from search results or a single domain item and pull out the set of domain
 * ids. The private constructors all funnel into one that rebuilds the domain as a fresh id/name
 * object.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.util.FieldAppender;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class DomainHostsInfo implements Serializable {

    private final NamedIdObject<Long> domain;
    private final NamedIdObject<Long> pdcCoreHost;
    private final NamedIdObject<Long> bdcCoreHost;

    /**
     * A null collection gives an empty ArrayList instead of null; otherwise there is one info per
     * item, in stream order.
     */
    static List<DomainHostsInfo> create(Collection<DomainSearchItem> items) {
        return items != null
                ? items.stream()
                .map(DomainHostsInfo::new)
                .collect(Collectors.toList())
                : new ArrayList<>();
    }

    static Collection<DomainHostsInfo> create(DomainItem domain) {
        // Returns an immutable one-element set.
        return Collections.singleton(new DomainHostsInfo(domain));
    }

    static Set<Long> getDomainsIds(Collection<DomainHostsInfo> infos) {
        // Ids are collected into a set, so duplicates collapse and order is lost; null input gives
        // an empty HashSet.
        return infos != null
                ? infos.stream()
                .map(d -> d.getDomain().getId())
                .collect(Collectors.toSet())
                : new HashSet<>();
    }

    private DomainHostsInfo(DomainItem domain) {
        // The host values are cast to the raw NamedIdObject type, so no generic type check is made
        // on them.
        this(domain.getId(), domain.getName(), (NamedIdObject) domain.getPdcCoreHost(),
                (NamedIdObject) domain.getBdcCoreHost());
    }

    private DomainHostsInfo(DomainSearchItem domain) {
        this(domain.getId(), domain.getName(), domain.getPdcCoreHost(), domain.getBdcCoreHost());
    }

    private DomainHostsInfo(Long id, String name, NamedIdObject<Long> pdc, NamedIdObject<Long> bdc) {
        // The domain is rebuilt from its id and name rather than stored as the source item.
        domain = NamedIdObject.Factory.create(id, name);
        pdcCoreHost = pdc;
        bdcCoreHost = bdc;
    }

    public NamedIdObject<Long> getDomain() {
        return domain;
    }

    public NamedIdObject<Long> getPdcCoreHost() {
        return pdcCoreHost;
    }

    public NamedIdObject<Long> getBdcCoreHost() {
        return bdcCoreHost;
    }

    @Override
    public String toString() {
        // The string form is produced by FieldAppender.objectToString from this object.
        return FieldAppender.objectToString(this);
    }
}
