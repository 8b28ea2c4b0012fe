/*
 * Memoizes lookups by key. On the first request for a key, it calls the finder and turns the
 * result into an item with the converter, then caches it. A FinderException is logged and
 * converted with a null entity, so misses are cached too.
 */
package com.syratec.sat.domain.migration;

import com.syratec.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import javax.ejb.FinderException;

class CachedFinder<TLocal, TItem, TKey> {
    private static final Logger LOG = new Logger(CachedFinder.class);

    private final BiFunction <TKey, TLocal, TItem> converter;

    private final Finder<TLocal, TKey> finder;

    public CachedFinder(BiFunction<TKey, TLocal, TItem> converter, Finder<TLocal, TKey> finder) {
        this.converter = converter;
        this.finder = finder;
    }

    /**
     * Plain HashMap; entries are never removed.
     */
    private final Map<TKey, TItem> cache = new HashMap<>();

    public TItem find(TKey id) {
        return cache.computeIfAbsent(id, this::findItem);
    }

    private TItem findItem(TKey id) {
        try {
            return converter.apply(id, finder.find(id));
        } catch (FinderException e) {
            LOG.debug(e.getMessage());
            return converter.apply(id, null);
        }
    }

    interface Finder<TLocal, TKey> {
        TLocal find(TKey id) throws FinderException;
    }
}
