// Stand-in for the platform's EJB module (zion-ejb-sat): an object with a key and a name (entities, list items, enums shown in lists).
package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public interface NamedIdObject<T> extends IdObject<T>, NamedObject {

    /** Creates plain immutable named id objects. */
    final class Factory {

        private Factory() {
        }

        public static <T> NamedIdObject<T> create(T id, String name) {
            return new Impl<>(id, name);
        }

        /** plain copies (id and name) of {@code objects}, in their order */
        public static <T> List<NamedIdObject<T>> create(Collection<? extends NamedIdObject<T>> objects) {
            List<NamedIdObject<T>> result = new ArrayList<>();
            for (NamedIdObject<T> object : objects) {
                result.add(create(object.getId(), object.getName()));
            }
            return result;
        }
    }

    /** Immutable value made by {@link Factory#create}; equal when id and name are equal. */
    final class Impl<T> implements NamedIdObject<T>, Serializable {

        private static final long serialVersionUID = 1L;

        private final T id;
        private final String name;

        Impl(T id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public T getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Impl)) {
                return false;
            }
            Impl<?> other = (Impl<?>) o;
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
}
