// Stand-in for the platform's EJB module (zion-ejb-sat): helpers for collections of IdObjects.
package com.syratec.inf.interfaces;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class IdObjectUtils {

    private IdObjectUtils() {
    }

    /** The ids of {@code objects}, in their order, without duplicates. */
    public static <T> Set<T> getIdsSet(Collection<? extends IdObject<T>> objects) {
        Set<T> ids = new LinkedHashSet<>();
        if (objects != null) {
            for (IdObject<T> object : objects) {
                ids.add(object.getId());
            }
        }
        return ids;
    }
}
