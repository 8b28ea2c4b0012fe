// Stand-in for the platform's EJB module (zion-ejb-sat): a mutable id/name pair held by SAT's items (e.g. the selected region of a partition).
package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.util.Objects;

public class NamedIdValue<T> implements NamedIdObject<T>, Serializable {

    private static final long serialVersionUID = 1L;

    private T id;
    private String name;

    public NamedIdValue(T id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public T getId() {
        return id;
    }

    public void setId(T id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NamedIdValue<?> other = (NamedIdValue<?>) o;
        return Objects.equals(id, other.id) && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }

    @Override
    public String toString() {
        return name + " (" + id + ")";
    }
}
