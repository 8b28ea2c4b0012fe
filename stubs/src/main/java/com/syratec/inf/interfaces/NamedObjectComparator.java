// Stand-in for the platform's EJB module (zion-ejb-sat): orders named objects by name (case-insensitive, nulls first).
package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.util.Comparator;

public final class NamedObjectComparator implements Comparator<NamedObject>, Serializable {

    private static final long serialVersionUID = 1L;

    private static final NamedObjectComparator INSTANCE = new NamedObjectComparator();

    private static final Comparator<String> NAMES =
            Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER.thenComparing(Comparator.naturalOrder()));

    private NamedObjectComparator() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends NamedObject> Comparator<T> getInstance() {
        return (Comparator<T>) (Comparator<?>) INSTANCE;
    }

    @Override
    public int compare(NamedObject o1, NamedObject o2) {
        return NAMES.compare(o1 == null ? null : o1.getName(), o2 == null ? null : o2.getName());
    }
}
