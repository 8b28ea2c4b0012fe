// Stand-in for the platform's EJB module (zion-ejb-sat): iterates the ids of a collection of IdObjects.
package com.syratec.inf.interfaces;

import java.util.Collection;
import java.util.Iterator;

public final class IdObjectIterable<T> implements Iterable<T> {

    private final Collection<? extends IdObject<T>> objects;

    private IdObjectIterable(Collection<? extends IdObject<T>> objects) {
        this.objects = objects;
    }

    public static <T> IdObjectIterable<T> create(Collection<? extends IdObject<T>> objects) {
        return new IdObjectIterable<>(objects);
    }

    @Override
    public Iterator<T> iterator() {
        Iterator<? extends IdObject<T>> it = objects.iterator();
        return new Iterator<T>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public T next() {
                return it.next().getId();
            }
        };
    }
}
