// Stand-in for the platform's utility library (com.syratec.util): collections seen through a Getter.
package com.syratec.util;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class CollectionDecorator {

    private CollectionDecorator() {
    }

    /** A read-only view of the collection whose elements are the getter's values of the source's elements. */
    public static <T, R> Collection<R> create(final Collection<? extends T> source, final Getter<? super T, ? extends R> getter) {
        return new AbstractCollection<R>() {
            @Override
            public Iterator<R> iterator() {
                final Iterator<? extends T> i = source.iterator();
                return new Iterator<R>() {
                    @Override
                    public boolean hasNext() {
                        return i.hasNext();
                    }

                    @Override
                    public R next() {
                        return getter.get(i.next());
                    }
                };
            }

            @Override
            public int size() {
                return source.size();
            }
        };
    }

    /** The same collection with the element type the caller expects. */
    @SuppressWarnings("unchecked")
    public static <T> Collection<T> genericsCast(Collection<?> source) {
        return (Collection<T>) source;
    }
}
