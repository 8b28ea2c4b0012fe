/*
 * Lets a SearchBean.Searcher act as a DataProvider by binding it to one fixed criteria object, so
 * paging code can call find and getCount without knowing the criteria.
 */
package com.syratec.sat.search;

import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.SearchBean;

import java.io.Serializable;
import java.util.Collection;

public final class SearcherToDataProviderAdapter<TItem, TSearchCriteria extends Serializable, TKey> implements DataProvider<TItem> {
    private final SearchBean.Searcher<TItem, TSearchCriteria, TKey> searcher;
    private final TSearchCriteria searchCriteria;

    public SearcherToDataProviderAdapter(SearchBean.Searcher<TItem, TSearchCriteria, TKey> searcher, TSearchCriteria searchCriteria) {
        this.searcher = searcher;
        this.searchCriteria = searchCriteria;
    }

    @Override
    public Collection<TItem> find(int offset, int limit, Collection<AdvancedDataModel.SortField> sortFields) {
        // Offset, limit and sort fields pass straight through; only the criteria are added here.
        return searcher.search(searchCriteria, offset, limit, sortFields);
    }

    @Override
    public int getCount() {
        return searcher.getCount(searchCriteria);
    }
}
