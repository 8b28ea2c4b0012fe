// Stand-in for the platform's EJB module (zion-ejb-sat): reads the id of an IdObject (for CollectionDecorator and the like).
package com.syratec.inf.interfaces;

import com.syratec.util.Getter;

public class IdGetter<T> implements Getter<IdObject<T>, T> {

    public static <T> IdGetter<T> create() {
        return new IdGetter<>();
    }

    @Override
    public T get(IdObject<T> object) {
        return object == null ? null : object.getId();
    }
}
