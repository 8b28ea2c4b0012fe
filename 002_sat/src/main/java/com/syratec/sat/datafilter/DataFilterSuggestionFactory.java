/*
 * An application-scoped Seam component, auto-created on first use, that builds a
 * DataFilterSuggestion for a given ejbName. All of them share one cached suggestions limit and the
 * injected transaction manager.
 */
package com.syratec.sat.datafilter;

import com.syratec.cc.conf.CachedValue;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.sat.TransactionManager;
import com.google.common.annotations.VisibleForTesting;

import java.util.concurrent.TimeUnit;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("dataFilterSuggestion")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class DataFilterSuggestionFactory {
    private static final int DEFAULT_SUGGESTIONS_LIMIT = 64;
    /**
     * Lifetime passed to CachedValue: 5 minutes, which is 300000 ms.
     */
    private static final long CONFIG_CACHE_TTL_MSEC = TimeUnit.MINUTES.toMillis(5);
    private VccConfig vccConfig = new VccConfig(DataFilterSuggestionFactory.class.getName());
    private CachedValue<Integer> suggestionsLimit;
    @In
    private TransactionManager transactionManager;

    @VisibleForTesting
    Integer getSuggestionsLimit() {
        return suggestionsLimit.get();
    }

    @Create
    public void create() {
        // Seam calls this after creating the component. Until then suggestionsLimit is null, so
        // getSuggestion and getSuggestionsLimit depend on it having run.
        suggestionsLimit = new CachedValue<>(CONFIG_CACHE_TTL_MSEC, () -> vccConfig.getIntProperty("suggestionsLimit", DEFAULT_SUGGESTIONS_LIMIT));
    }

    public DataFilterSuggestion getSuggestion(String ejbName) {
        // A new object is made on each call, holding only references to shared state.
        return new DataFilterSuggestion(ejbName, transactionManager, suggestionsLimit);
    }
}
