package com.syratec.sat;

import java.util.Iterator;
import java.util.stream.StreamSupport;

/**
 * Automatically iterates over any data provider extending pagination with offset and number of records.
 *
 * <pre>
 * Content<br>
 * --------<br>
 * page 1   : [a] [b] [c] [d] [e] [f] [g] [h] [i] [j]<br>
 * page 2   : [k] [l] [m] [n] [o] [p] [q] [r] [s] [t]<br>
 * page 3   : [u] [v] [w] [x] [y]<br>
 * </pre>
 *
 * output:<br>
 * [a] [b] [c] [d] [e] [f] [g] [h] [i] [j] [k] [l] [m] [n] [o] [p] [q] [r] [s] [t] [u] [v] [w] [x] [y]<br>
 * page count : 3
 *
 * @param <T> data type
 */
public class PagedIterator<T> implements Iterator<T> {
    public interface IDataProvider<T> {
        Iterable<T> getData(int offset, int pageSize);
    }

    /**
     * Advanced by the number of items actually returned, not by pageSize. After pages of 10, 10
     * and 5 it reaches 25.
     */
    private int offset;

    private final int pageSize;
    private final IDataProvider<T> dataProvider;
    private Iterator<T> pageIterator;

    public PagedIterator(IDataProvider<T> dataProvider, int pageSize) {
        this.pageSize = pageSize;
        this.dataProvider = dataProvider;
    }

    @Override
    public boolean hasNext() {
        fetchNextPageIfRequired();
        return pageIterator.hasNext();
    }

    @Override
    public T next() {
        fetchNextPageIfRequired();
        return pageIterator.next();
    }

    private void fetchNextPageIfRequired() {
        // A new page is requested whenever the current one is used up. Iteration ends only when
        // the provider returns an empty page, so the last page always costs one extra call.
        if (pageIterator == null || !pageIterator.hasNext()) {
            Iterable<T> pageData = dataProvider.getData(offset, pageSize);
            // Counting walks the page once and iterator() walks it again, so pageData must support
            // repeated iteration, as a collection does.
            offset += StreamSupport.stream(pageData.spliterator(), false).count();
            pageIterator = pageData.iterator();
        }
    }
}
