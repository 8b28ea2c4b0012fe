/*
 * Presents an ordered list of searchers as one concatenated result set, so paging can cross from
 * one searcher into the next. search first skips every searcher whose whole count fits inside the
 * offset. It then fills up to limit items from the remaining searchers in list order: the first
 * starts at the leftover offset and each later one starts at zero. getCount sums the counts of all
 * parts, and lookup by id is not offered.
 */
package com.syratec.sat.configconsistency;

import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.SearcherLongKey;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CompositeSearcher<TItem, TSearchCriteria> implements SearcherLongKey<TItem, TSearchCriteria> {

    /**
     * Logs under the ConfigConsistencyBean class, so its entries appear in that bean's log
     * category.
     */
    private static final Logger LOG = new Logger(ConfigConsistencyBean.class);

    private final List<SearcherLongKey<TItem, TSearchCriteria>> searchers;

    public CompositeSearcher(List<SearcherLongKey<TItem, TSearchCriteria>> searchers) {
        LOG.entering("CompositeSearcher", searchers);
        this.searchers = searchers;
    }

    @Override
    public Collection<TItem> search(TSearchCriteria searchCriteria, int offset, int limit, Collection<AdvancedDataModel.SortField> sortFields) {
        LOG.entering("search", searchCriteria, offset, limit, sortFields);
        // Example with counts 5, 3 and 10, offset 7 and limit 4: 7 is not below 5, so the offset
        // becomes 2 at index 1; 2 is below 3, so the loop stops there.
        int searcherOffset = offset;
        int searcherIndex = 0;
        while (searcherIndex < searchers.size()) {
            final int count = searchers.get(searcherIndex).getCount(searchCriteria);
            if (searcherOffset < count) {
                break;
            }
            // Whole searcher data go into offset
            searcherOffset -= count;
            searcherIndex++;
        }
        // If the offset reaches past the total count, the index already equals the size here and
        // an empty list is returned.
        final Collection<TItem> result = new ArrayList<>();
        while (searcherIndex < searchers.size() && result.size() < limit) {
            final SearcherLongKey<TItem, TSearchCriteria> searcher = searchers.get(searcherIndex);
            // Each searcher is asked only for the room still left. In the example, index 1 gives 1
            // item from offset 2, and index 2 is then asked for 3 items from offset 0.
            result.addAll(searcher.search(searchCriteria, searcherOffset, limit - result.size(), sortFields));
            // Starting from 2nd searcher offset is always zero as an offset was used fully by a 1st set
            searcherIndex++;
            searcherOffset = 0;
        }
        return result;
    }

    @Override
    public int getCount(TSearchCriteria searchCriteria) {
        LOG.entering("getCount", searchCriteria);
        // Asks every searcher for its count, so a composite over an empty list counts 0.
        return searchers.stream().mapToInt(s -> s.getCount(searchCriteria)).sum();
    }

    @Override
    public TItem searchById(Long id) throws DBObjectNotFoundException {
        // Callers always get UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

}
