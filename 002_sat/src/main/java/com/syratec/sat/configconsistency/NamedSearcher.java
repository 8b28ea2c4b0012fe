/*
 * A searcher for consistency items that also gives a name for its check.
 */
package com.syratec.sat.configconsistency;

import com.syratec.sat.SearcherLongKey;

public interface NamedSearcher
        extends SearcherLongKey<ConfigConsistencyItem, ConfigConsistencySearchCriteria> {
    String getSearcherName();
}
