/*
 * Holds one mutable SearchConfig so a search can store its paging, criteria and filter settings
 * and read them back later.
 */
package com.syratec.sat.search;

import java.io.Serializable;

public class SearchConfigAccessor<TSearchCriteria extends Serializable> implements Serializable {
    private SearchConfig<TSearchCriteria> searchConfig;

    public SearchConfig<TSearchCriteria> getSearchConfig() {
        return searchConfig;
    }

    public void setSearchConfig(SearchConfig<TSearchCriteria> searchConfig) {
        this.searchConfig = searchConfig;
    }

}
