/*
 * Builds comma-separated strings from collections; the short join hands off to the full join with
 * no quote and no limit.
 */
package com.syratec.sat;

import java.util.Collection;
import java.util.function.Function;

/**
 * SAT String utilities
 */
public final class SatStrUtils {
    public static <T> String join(Collection<T> items, Function<T, String> mapper) {
        return join(items, mapper, null, Integer.MAX_VALUE);
    }

    // Joins at most limit mapped items with ", ", appending " ..." when items were left out.
    public static <T> String join(Collection<T> items, Function<? super T, String> mapper, Character quote, int limit) {

        // Example: items [a, b, c], identity mapper, quote ', limit 2 gives "'a', 'b' ...". A
        // negative limit makes Stream.limit throw.
        return items
                .stream()
                .limit(limit)
                .map(mapper)
                .reduce("", (accum, item) -> accum + (accum.length() > 0 ? ", " : "") + quote(item, quote))
                + (items.size() > limit ? " ..." : "");
    }

    /**
     * A null quote leaves the item unwrapped.
     */
    private static String quote(String item, Character quote) {
        return (quote == null ? "" : quote) + item + (quote == null ? "" : quote);
    }

    private SatStrUtils() {
    }
}
