/*
 * Copies a register group and the core host it is on into an immutable, serializable value, built
 * either from raw values or from the entity.
 */
package com.syratec.sat.host;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.RegisterGroupLocal;
import com.syratec.sat.DomainHostUtils;
import com.syratec.util.FieldAppender;

import java.io.Serializable;
import java.util.Objects;

/**
 * A register group assigned (or assignable) to a Core host, with the core host it is now on.
 * Two items are equal when their ids are.
 */
public final class RegisterGroupItem implements NamedIdObject<Long>, Serializable {

    private final Long id;
    private final String name;
    private final Long coreHostId;
    private final String coreHostName;

    public RegisterGroupItem(Long id, String name, Long coreHostId, String coreHostName) {
        this.id = id;
        this.name = name;
        this.coreHostId = coreHostId;
        this.coreHostName = coreHostName;
    }

    public RegisterGroupItem(RegisterGroupLocal registerGroup) {
        // The host id and name are read through DomainHostUtils from the group's core host; what
        // comes back for a group without a core host is up to those helpers.
        this(registerGroup.getId(), registerGroup.getName(),
                DomainHostUtils.getHostId(registerGroup.getCoreHost()),
                DomainHostUtils.getHostName(registerGroup.getCoreHost()));
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public Long getCoreHostId() {
        return coreHostId;
    }

    public String getCoreHostName() {
        return coreHostName;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id counts: two items with the same id but different names or hosts are equal,
        // and so are two items whose ids are both null.
        return this == o || o instanceof RegisterGroupItem && Objects.equals(id, ((RegisterGroupItem) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
