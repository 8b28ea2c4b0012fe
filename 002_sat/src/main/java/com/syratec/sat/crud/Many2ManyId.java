package com.syratec.sat.crud;

import com.syratec.inf.interfaces.IdObject;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Key of a many-to-many relation: the keys of its two sides; the relation is identified by it (it is its own id).
 *
 * @param <TId1> key of the first (master) side
 * @param <TId2> key of the second (slave) side
 */
@Getter
@EqualsAndHashCode
public final class Many2ManyId<TId1, TId2> implements CRUDItem<Many2ManyId<TId1, TId2>>, Serializable {

    private static final long serialVersionUID = 1L;

    private final TId1 id1;
    private final TId2 id2;

    public Many2ManyId(TId1 id1, TId2 id2) {
        this.id1 = id1;
        this.id2 = id2;
    }

    @Override
    public Many2ManyId<TId1, TId2> getId() {
        return this;
    }

    /**
     * The relation is its own key, which can't change: only the same key can be set.
     */
    @Override
    public void setId(Many2ManyId<TId1, TId2> id) {
        if (!equals(id)) {
            throw new UnsupportedOperationException("the key of relation " + this + " can't be changed to " + id);
        }
    }

    @Override
    public void trimStringFields() {
        // keys only
    }

    @Override
    public String toString() {
        return "(" + id1 + ", " + id2 + ")";
    }
}
