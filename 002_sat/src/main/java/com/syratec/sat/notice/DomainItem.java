/*
 * Holds a read-only copy of one domain's id, name and its core host's name and id, taken once in
 * the constructor so notice screens can list and compare domains without keeping the entity.
 */
package com.syratec.sat.notice;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.DomainHostUtils;
import com.syratec.util.FieldAppender;

public final class DomainItem implements NamedIdObject<Long> {

    private final Long id;
    private final String name;
    private final String coreHostName;
    private final Long coreHostId;

    /**
     * All four fields are read from the entity here, so later changes to the domain or its host
     * are not reflected in this item.
     */
    public DomainItem(DomainLocal domain) {
        id = domain.getId();
        name = domain.getName();
        coreHostName = DomainHostUtils.getHostName(domain.getDomainHost());
        coreHostId = DomainHostUtils.getHostId(domain.getDomainHost());
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getCoreHostName() {
        return coreHostName;
    }

    public Long getCoreHostId() {
        return coreHostId;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
