/*
 * Application-scoped Seam component that creates a new MigrationBatchSuggestion on each call, for
 * the MGR, LM or MM batch type. All of these instances share one injected transaction manager and
 * one cached suggestion limit, so a change to the limit property reaches every instance once the
 * cache refreshes.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.cc.conf.CachedValue;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.sat.TransactionManager;

import java.util.concurrent.TimeUnit;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("migrationBatchSuggestion")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class MigrationBatchSuggestionFactory {
    /**
     * Used when the suggestionsLimit property is not configured.
     */
    private static final int DEFAULT_SUGGESTIONS_LIMIT = 64;
    private static final long CONFIG_CACHE_TTL_MSEC = TimeUnit.MINUTES.toMillis(5);
    private VccConfig vccConfig = new VccConfig("com.syratec.sat.domain.MigrationBatchSuggestionFactory");
    @In
    private TransactionManager transactionManager;
    /**
     * Wraps the property lookup with a five-minute TTL, so the config is not read on every query.
     */
    private CachedValue<Integer> suggestionsLimit = new CachedValue<>(CONFIG_CACHE_TTL_MSEC,
            () -> vccConfig.getIntProperty("suggestionsLimit", DEFAULT_SUGGESTIONS_LIMIT));

    public MigrationBatchSuggestion getMgrSuggestion(long targetDataCenterId) {
        return new MigrationBatchSuggestion(
                MigrationBatchType.MGR, targetDataCenterId, this.suggestionsLimit, this.transactionManager);
    }

    /**
     * LM and MM suggestions pass a null target data center; only MGR ties the query to a specific
     * one.
     */
    public MigrationBatchSuggestion getLmSuggestion() {
        return new MigrationBatchSuggestion(
                MigrationBatchType.LM, null, this.suggestionsLimit, this.transactionManager);
    }

    public MigrationBatchSuggestion getMmSuggestion() {
        return new MigrationBatchSuggestion(
                MigrationBatchType.MM, null, this.suggestionsLimit, this.transactionManager);
    }
}
