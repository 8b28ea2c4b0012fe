/*
 * Looks up recent migration batches of one type, and optionally one target data center, whose
 * names start with a typed prefix, and turns them into suggestion items. Each getSuggestions call
 * opens a joinable transaction, builds a QL select through the builder factory, runs it on the
 * entity home and maps the rows. The age cutoff is recomputed from the migration config on every
 * call. Type, target and the shared limit are fixed at construction, while the clock, entity,
 * config handler and builder factory can be swapped by tests.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.cc.conf.CachedValue;
import com.syratec.datamodel.Transaction;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.MigrationBatchLocal;
import com.syratec.ql.QLBuilder;
import com.syratec.sat.Entity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.migrationconfig.MigrationConfigCRUDHandler;
import com.syratec.sat.migrationconfig.MigrationConfigCRUDItem;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ejb.FinderException;

public class MigrationBatchSuggestion {
    private static final Logger LOG = new Logger(MigrationBatchSuggestion.class);
    /**
     * Clock for the expiration cutoff; replaceable so tests can pin the current time.
     */
    private Supplier<Long> timeSource = System::currentTimeMillis;
    private CachedValue<Integer> suggestionsLimit;
    private TransactionManager transactionManager;
    private Entity.MigrationBatchEntity entity = Entity.MIGRATION_BATCH;
    private MigrationConfigCRUDHandler migrationConfigCRUDHandler = new MigrationConfigCRUDHandler(null);
    private Supplier<QLBuilder> qlBuilderFactory = QLBuilder::new;
    private MigrationBatchType batchType;
    private Long targetDataCenterId;

    public MigrationBatchSuggestion(MigrationBatchType batchType, Long targetDataCenterId, CachedValue<Integer> suggestionsLimit, TransactionManager transactionManager) {
        this.batchType = batchType;
        this.targetDataCenterId = targetDataCenterId;
        this.suggestionsLimit = suggestionsLimit;
        this.transactionManager = transactionManager;
    }

    public List<MigrationBatchSuggestionItem> getSuggestions(Object selector) {
        // The selector is cast to String, so a selector of any other type throws
        // ClassCastException. A name such as "abc" becomes the pattern "abc%", matching names that
        // begin with it; "ab%" is left unchanged.
        String name = StrUtils.nullTrimStr((String) selector);
        if (name != null && !name.endsWith("%")) {
            name += "%";
        }

        // Try-with-resources closes the transaction on every exit, including the FinderException
        // path.
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            QLBuilder ql = qlBuilderFactory.get();
            ql.addEqualsCondition("mb.migrationType", batchType.getType());
            // Keeps only batches created since now minus the expiration window; null is passed as
            // the upper bound.
            ql.addDateTimeBetweenCondition("mb.createdAt", new Date(this.timeSource.get() - this.getBatchExpirationMsec()), null);
            ql.addEqualsCondition("mb.mgrTargetDataCenter.id", targetDataCenterId);
            ql.addCaseInsensitiveLikeCondition("mb.name", name);
            // Newest batches come first, and the cached limit caps the row count.
            String query = ql.getSelectQuery("MigrationBatch", "mb", "mb.createdAt DESC", null, suggestionsLimit.get(), false);
            Collection<MigrationBatchLocal> migrationBatches = entity.getHome().executeQL(query, ql.getParamsArray());
            List<MigrationBatchSuggestionItem> result = migrationBatches.stream()
                    .map(MigrationBatchSuggestionItem::new).collect(Collectors.toList());
            // With no typed name, a pseudo-entry for creating a new batch goes at index 0, ahead
            // of the matches.
            if (name == null) {
                result.add(0, new MigrationBatchSuggestionItem(
                        MigrationBatchParams.NEW_MIGRATION_BATCH.getId(),
                        MigrationBatchParams.NEW_MIGRATION_BATCH.getName(),
                        null,
                        null));
            }
            return result;
        } catch (FinderException e) {
            LOG.warn(e);
            return Collections.emptyList();
        }
    }

    @VisibleForTesting
    protected MigrationBatchType getBatchType() {
        return batchType;
    }
    @VisibleForTesting
    protected Long getTargetDataCenterId() {
        return targetDataCenterId;
    }
    @VisibleForTesting
    protected void setTimeSource(Supplier<Long> timeSource) {
        this.timeSource = timeSource;
    }
    @VisibleForTesting
    protected void setEntity(Entity.MigrationBatchEntity entity) {
        this.entity = entity;
    }
    @VisibleForTesting
    protected void setMigrationConfigCRUDHandler(MigrationConfigCRUDHandler migrationConfigCRUDHandler) {
        this.migrationConfigCRUDHandler = migrationConfigCRUDHandler;
    }
    @VisibleForTesting
    protected void setQlBuilderFactory(Supplier<QLBuilder> qlBuilderFactory) {
        this.qlBuilderFactory = qlBuilderFactory;
    }
    /**
     * Converts the configured day count to milliseconds; for example, 7 days gives 604,800,000 ms.
     * The config is read again on each call.
     */
    private long getBatchExpirationMsec() {
        MigrationConfigCRUDItem migrationConfig = this.migrationConfigCRUDHandler.read(null);
        return TimeUnit.DAYS.toMillis(migrationConfig.getMaxTimeUntilDomainsCanBeAddedToBatchDays());
    }
}
