/*
 * Finds data filters for one ejbName whose names start with the given text, as suggestion entries.
 * getSuggestions builds a case-insensitive prefix condition plus an exact ejbName match, and
 * selects from DataFilter ordered by name, capped at the cached limit. It runs the query in a
 * joinable transaction and maps each result to a DataFilterSuggestionItem. A FinderException is
 * logged and produces an empty list.
 */
package com.syratec.sat.datafilter;

import com.syratec.cc.conf.CachedValue;
import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.DataFilterLocal;
import com.syratec.inf.interfaces.DataFilterLocalHome;
import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLUtils;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ejb.FinderException;

public class DataFilterSuggestion {
    private static final Logger LOG = new Logger(DataFilterSuggestion.class);

    private final CachedValue<Integer> suggestionsLimit;
    private final Supplier<QLBuilder> qlBuilderFactory;
    private final String ejbName;
    private QLExecutor qlExecutor;

    private final TransactionManager transactionManager;

    public DataFilterSuggestion(String ejbName, TransactionManager transactionManager, CachedValue<Integer> suggestionsLimit) {
        this(ejbName, transactionManager, suggestionsLimit, Entity.DATA_FILTER);
    }

    /**
     * The package-private constructor takes the entity whose home runs the queries; the public one
     * passes Entity.DATA_FILTER.
     */
    DataFilterSuggestion(String ejbName, TransactionManager transactionManager, CachedValue<Integer> suggestionsLimit,
                                IEntity<DataFilterLocalHome, DataFilterLocal, Long> dataFilterEntity) {
        this.ejbName = ejbName;
        this.transactionManager = transactionManager;
        this.suggestionsLimit = suggestionsLimit;
        this.qlBuilderFactory = QLBuilder::new;
        // getHome() is called inside the lambda, so it is resolved each time a query runs, not at
        // construction.
        qlExecutor = (query, args) -> dataFilterEntity.getHome().executeQL(query, args);
    }

    public List<DataFilterSuggestionItem> getSuggestions(Object selector) {
        LOG.entering("getSuggestions", new Object[]{selector, ejbName});

        // The selector must be a String or null, otherwise the cast throws ClassCastException.
        String name = StrUtils.nullTrimStr((String) selector);
        // The text becomes a prefix pattern: "abc" turns into "abc%", while "ab%" stays as it is.
        if (name != null && !name.endsWith("%")) {
            name += "%";
        }

        QLBuilder ql = qlBuilderFactory.get();
        ql.addCaseInsensitiveLikeCondition("df.name", name);
        ql.addEqualsCondition("df.ejbName", ejbName);

        String query = QLUtils.getSelectQuery("DataFilter", "df", ql.getQLCondition(), "df.name", null, suggestionsLimit.get(), false);
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            // The results are mapped inside the try block, so the entity getters run before the
            // transaction closes.
            Collection<DataFilterLocal> dataFilters = qlExecutor.executeQL(query, ql.getParamsArray());
            return dataFilters.stream()
                              .map(DataFilterSuggestionItem::new)
                              .collect(Collectors.toList());
        } catch (FinderException e) {
            // The failure is logged and the caller gets an empty list, not an exception.
            LOG.warn(e);
            return Collections.emptyList();
        }
    }
}
