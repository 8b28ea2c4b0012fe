/*
 * Fixes SearchBean's key type to Long. The three constructors forward their arguments unchanged to
 * the matching SearchBean constructors. Behavior is identical to SearchBean, with entity ids typed
 * as Long.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.sat.search.SearchColumn;

import java.io.Serializable;
import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * SearchBean for entities that use <code>Long</code> as primary key type
 */
@Deprecated
public class SearchBeanLongKey<TItem extends IdObject<Long>, TSearchCriteria extends Serializable> extends SearchBean<TItem, TSearchCriteria, Long> {

	/**
	 * Each shorter constructor leaves out the trailing arguments, exactly as the SearchBean
	 * overloads do.
	 */
	public SearchBeanLongKey(SearchBean.Searcher<TItem, TSearchCriteria, Long> searcher, TSearchCriteria searchCriteria, Class<? extends EJBLocalObject> advancedSearchClass, Collection<SearchColumn> columns) {
		super(searcher, searchCriteria, advancedSearchClass, columns);
	}

	public SearchBeanLongKey(SearchBean.Searcher<TItem, TSearchCriteria, Long> searcher, TSearchCriteria searchCriteria, Class<? extends EJBLocalObject> advancedSearchClass) {
		super(searcher, searchCriteria, advancedSearchClass);
	}

	public SearchBeanLongKey(SearchBean.Searcher<TItem, TSearchCriteria, Long> searcher, TSearchCriteria searchCriteria) {
		super(searcher, searchCriteria);
	}

}
