/*
 * Keeps an account's id and name as final fields, read once from the partition interface in the
 * constructor, and exposes them through the NamedIdObject getters; toString builds its text
 * through FieldAppender.
 */
package com.syratec.sat.partitiongroup;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.util.FieldAppender;

import java.io.Serializable;

/**
 * An account (partition) listed in a partition group.
 */
public final class PartitionItem implements NamedIdObject<Long>, Serializable {

    private final Long id;
    private final String name;

    public PartitionItem(PartitionLocal partition) {
        id = partition.getId();
        name = partition.getName();
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
