package com.syratec.sat.prefixmap;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.util.FieldAppender;

/**
 * A prefix map (a "rate_*" table of prefix rates) as kept by {@link PrefixMapDAO}: the maps have no database ids,
 * the DAO gives each one a session-local negative id.
 */
public final class PrefixMapEntity implements NamedIdObject<Long> {

    private final Long id;
    private String name;

    public PrefixMapEntity(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
