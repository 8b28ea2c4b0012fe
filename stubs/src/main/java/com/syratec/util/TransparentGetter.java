// Stand-in for the platform's utility library (com.syratec.util): the identity Getter.
package com.syratec.util;

public final class TransparentGetter<T> implements Getter<T, T> {

    private static final TransparentGetter<?> INSTANCE = new TransparentGetter<>();

    private TransparentGetter() {
    }

    @SuppressWarnings("unchecked")
    public static <T> TransparentGetter<T> getInstance() {
        return (TransparentGetter<T>) INSTANCE;
    }

    @Override
    public T get(T obj) {
        return obj;
    }
}
