/*
 * Keeps one SearchConfigAccessor per search bean class for each user session, created on first
 * request, so a search screen gets back the settings it stored before.
 */
package com.syratec.sat.search;

import com.syratec.sat.SearchBean;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("searchConfigCache")
@Scope(ScopeType.SESSION)
@AutoCreate
public class SearchConfigCache implements Serializable {
    private final ConcurrentMap<String, SearchConfigAccessor> accessors = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <TSearchCriteria extends Serializable> SearchConfigAccessor<TSearchCriteria> getSearchConfigAccessor(SearchBean<?, TSearchCriteria, ?> searchBean) {
        String key = getKey(searchBean);
        SearchConfigAccessor accessor = accessors.get(key);
        if (accessor != null) {
            return accessor;
        }

        // putIfAbsent followed by a fresh get keeps a single accessor per key if two requests
        // race; the losing new instance is dropped and both callers get the stored one.
        accessors.putIfAbsent(key, new SearchConfigAccessor());
        return accessors.get(key);
    }

    /**
     * Keyed by class name, so two beans of the same class share one accessor.
     */
    private String getKey(SearchBean<?, ?, ?> searchBean) {
        return searchBean.getClass().getName();
    }
}
