package com.syratec.sat;

/**
 * Searcher for entities that use <code>Long</code> as primary key type
 */
@Deprecated
public interface SearcherLongKey<TItem, TSearchCriteria> extends SearchBean.Searcher<TItem, TSearchCriteria, Long> {

}
