/*
 * Imports DNIS records from an uploaded CSV file on a background pool and reports progress to a
 * per-task IImportListener. runAsyncImport queues a task and keeps each waiting listener informed
 * of its queue position through the listeners map and two counters. doImport parses the whole file
 * into DNISValue objects and splits them into batches. For each batch, createDNISes takes a row
 * lock in the locks table, drops names that already exist, writes one multi-row INSERT plus audit
 * log rows, commits, and then passes the new ids to SonusSBCService.synchronizeDnis. Batch size
 * and the pause between batches are read through CachedValue wrappers.
 */
package com.syratec.sat.dnis;

import com.syratec.cc.conf.CachedValue;
import com.syratec.concurrent.F9ThreadFactory;
import com.syratec.csv.CSVException;
import com.syratec.csv.CSVImporter;
import com.syratec.csv.CSVParsingException;
import com.syratec.csv.CSVStringsParser;
import com.syratec.csv.CustomValueConvertors;
import com.syratec.csv.FieldValueRTTIHandler;
import com.syratec.csv.SimpleCSVImportHandler;
import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.SqlUtil;
import com.syratec.inf.ejb.DNISBean;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.interfaces.DNISBeanMetaObject;
import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.logging.Action;
import com.syratec.logging.Application;
import com.syratec.logging.ChangeType;
import com.syratec.logging.MetaField;
import com.syratec.logging.ejb.FieldLogInfoBean;
import com.syratec.logging.ejb.ObjectLogInfoBean;
import com.syratec.logging.ejb.RelationLogInfoBean;
import com.syratec.logging.fieldlogger.FlagsFieldLogger;
import com.syratec.logging.interfaces.MetaObjectLocal;
import com.syratec.logging.interfaces.TransactionLogInfoLocal;
import com.syratec.logging.interfaces.TransactionLogInfoLocalHome;
import com.syratec.sat.AdvancedThreadPool;
import com.syratec.sat.SatThreadFactory;
import com.syratec.sat.csv.ItemLoggedProcessor;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.importer.CreationResult;
import com.syratec.sat.importer.IImportListener;
import com.syratec.sat.internals.IDumpState;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sonus.SonusSBCService;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

/**
 * DNIS Manager
 *
 */
@Name("dnisManager")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class DNISManager implements IDumpState {

    private static final Logger LOG = new Logger(DNISManager.class);

    /**
     * Id of the row in the locks table that serializes imports: prepareLock makes sure the row
     * exists and getLock holds it with SELECT ... FOR UPDATE until the batch transaction ends.
     */
    private static final String LOCK_NAME = "import-dnises";

    // messages
    private static final String MSG_CANT_PREPARE_LOCK
            = "Can't obtain lock to import DNISes.";
    /**
     * Used when the SELECT ... FOR UPDATE in getLock throws, for example when a lock wait times
     * out while another import holds the row.
     */
    private static final String MSG_CANT_LOCK
            = "Can't obtain lock to import DNISes, looks like DB is under heavy load and there is another import which is in progress.";
    /**
     * Formatted with the failing line number and the parser's message.
     */
    private static final String MSG_CSV_PARSING_FAILURE = "CSV parsing failure at line %1$d. %2$s";
    private static final String MSG_CSV_IMPORT_FAILURE = "CSV import failure. %1$s";

    // configuration
    private static final long CONFIG_CACHE_TTL_MSEC = TimeUnit.MINUTES.toMillis(1);
    /**
     * Used only when maxPoolSize is not configured; it is read once in create(), not through a
     * CachedValue.
     */
    private static final int DEFAULT_MAX_POOL_SIZE = 1;
    private static final int DEFAULT_THREAD_KEEP_ALIVE_SEC = 60;
    /**
     * One value governs both the number of DNISes per transaction and the number of tuples per
     * audit INSERT.
     */
    private static final int DEFAULT_BATCH_INSERT_RECORDS_COUNT = 1000;
    private static final int DEFAULT_INTER_TRANSACTION_SLEEP_MSEC = 1000;
    private static final VccConfig VCC_CONFIG = new VccConfig("com.syratec.sat.dnis.DNISManager");

    /**
     * get() is called once per batch in doImport and once per partition loop in
     * auditFieldsStatements, so a changed setting can take effect part way through an import.
     */
    private CachedValue<Integer> batchInsertRecordsCount = new CachedValue<>(
            CONFIG_CACHE_TTL_MSEC, () -> VCC_CONFIG.getIntProperty("batchInsertRecordsCount", DEFAULT_BATCH_INSERT_RECORDS_COUNT)
    );
    private CachedValue<Integer> interTransactionSleepMsec = new CachedValue<>(
            CONFIG_CACHE_TTL_MSEC, () -> VCC_CONFIG.getIntProperty("interTransactionSleepMsec", DEFAULT_INTER_TRANSACTION_SLEEP_MSEC)
    );

    @In
    private SatThreadFactory satThreadFactory;
    @In
    private LoggedInUser loggedInUser;

    /**
     * Built in create(); runAsyncImport and destroy use it directly.
     */
    private AdvancedThreadPool executor;
    /**
     * Holds only tasks that are queued but not started, keyed by task index. A task removes its
     * own entry when it begins, and the remaining entries are then told their new positions.
     */
    private ConcurrentMap<Long, IImportListener> listeners = new ConcurrentHashMap<>();
    /**
     * Each get() increments and returns the shared counter, so the first task gets index 1; any
     * other caller of get() also uses up an index.
     */
    private Supplier<Long> taskIndexFactory = new AtomicLong(0)::incrementAndGet;
    /**
     * Counts tasks that have started and is never decremented, so "task index minus this counter"
     * is a task's place in the queue.
     */
    private final AtomicLong runningTaskCounter = new AtomicLong(0);

    /**
     * Pool size and keep-alive are read once here; exceptions are logged rather than rethrown.
     */
    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");
        try {
            final int maxPoolSize = VCC_CONFIG.getIntProperty("maxPoolSize", DEFAULT_MAX_POOL_SIZE);
            final int threadKeepAliveSec = VCC_CONFIG.getIntProperty("threadKeepAliveSec", DEFAULT_THREAD_KEEP_ALIVE_SEC);
            final F9ThreadFactory factory = satThreadFactory.newThreadFactory("DNISManager");
            executor = new AdvancedThreadPool(
                    maxPoolSize, threadKeepAliveSec, factory.newThreadFactory("DNISImportExecutor")
            );
        } catch (Exception e) {
            LOG.error(e);
        }
    }

    /**
     * If the import thread is interrupted while sleeping between batches, doImport reports "Import
     * process was interrupted" to its listener.
     */
    @Destroy
    public void destroy() {
        LOG.entering(Level.INFO, "destroy");
        executor.shutdownNow();
    }

    /**
     * Diagnostic snapshot; note that reading taskIndexFactory through get() increments it, so the
     * dumped value is one past the last issued index.
     */
    @Override
    public JSONObject dumpState() throws JSONException {
        LOG.entering(Level.INFO, "dumpState");
        JSONObject json = new JSONObject();
        json.put("dumpTimestamp", System.currentTimeMillis());
        json.put("executor", executor.toJson());
        json.put("batchInsertRecordsCount", batchInsertRecordsCount.get());
        json.put("interTransactionSleepMsec", interTransactionSleepMsec.get());
        json.put("taskIndexFactory", taskIndexFactory.get());
        json.put("runningTaskCounter", runningTaskCounter.get());
        json.put("listeners-size", listeners.size());
        json.put("listeners", listeners);
        return json;
    }

    /**
     * Runs on the calling thread, so the user is read here and captured by the task rather than
     * looked up on the pool thread.
     */
    public void runAsyncImport(final DNISUICRUDItem dnis, final File file, final IImportListener listener) {
        LOG.entering("runAsyncImport", dnis, file, listener);
        final UserMainLocal user = loggedInUser.getUser();
        final long taskIndex = taskIndexFactory.get();
        listeners.put(taskIndex, listener);
        // Example: with tasks 1 and 2 already started (counter 2), a new task with index 5 is told
        // position 3.
        listener.onQueuePositionChanged(taskIndex - runningTaskCounter.get());
        LOG.debug("queuing task " + taskIndex);
        executor.logState();
        // The task body first removes itself from listeners and bumps the running counter before
        // notifying the others, so its own listener gets no further position updates.
        executor.execute(() -> {
            LOG.debug("executing task " + taskIndex);
            listeners.remove(taskIndex);
            runningTaskCounter.incrementAndGet();
            listeners.forEach((index, l) -> {
                // Example: when task 3 starts the counter becomes 3, so waiting tasks 4 and 5 are
                // told positions 1 and 2.
                l.onQueuePositionChanged(index - runningTaskCounter.get());
            });
            doImport(user, dnis, file, listener);
        });
    }

    /**
     * Calls the listener in this order: onParsing, onProgress with zero totals, one onProgress per
     * batch, then onSuccess or onFailure. KnownException messages are passed through as they are,
     * runtime errors get the "Internal error:" prefix, and an interrupt ends the import.
     */
    private void doImport(final UserMainLocal loggedInUser, final DNISUICRUDItem dnis, final File file, final IImportListener listener) {
        LOG.entering(Level.INFO, "doImport", loggedInUser, dnis, file, listener);
        try {
            listener.onParsing();
            final Collection<DNISValue> allDnises = parse(dnis, file);
            final int totalRecordsCount = allDnises.size();
            final UnmodifiableIterator<List<DNISValue>> iterator
                    = Iterators.partition(allDnises.iterator(), batchInsertRecordsCount.get());
            final CreationResult<DNISItemsSkippedReason> totals = new CreationResult<>(0);
            listener.onProgress(totals, totalRecordsCount);
            int addedRecordsCount;
            while (iterator.hasNext()) {
                final List<DNISValue> dnises = iterator.next();
                addedRecordsCount = createDNISes(dnises, loggedInUser);
                totals.addCreated(addedRecordsCount);
                // Every row a batch did not insert is counted as DUPLICATED; e.g. a batch of 1000
                // that created 940 adds 60 skipped.
                totals.addSkipped(DNISItemsSkippedReason.DUPLICATED, dnises.size() - addedRecordsCount);
                listener.onProgress(totals, totalRecordsCount);
                // The pause happens only when more batches follow and this batch inserted
                // something, so a run of all-duplicate batches moves on without waiting.
                if (iterator.hasNext() && (addedRecordsCount > 0)) {
                    final int sleepTime = interTransactionSleepMsec.get();
                    // pause between batch transactions
                    LOG.debug("goint to sleep for " + sleepTime + " msec");
                    Thread.sleep(sleepTime);
                }
            }
            listener.onSuccess();
        } catch (KnownException e) {
            LOG.error(e);
            listener.onFailure(e.getMessage());
        } catch (RuntimeException e) {
            LOG.error(e);
            listener.onFailure(getInternalErrorMsg(e));
        } catch (InterruptedException e) {
            LOG.info(e);
            listener.onFailure("Import process was interrupted");
        }
    }

    /**
     * Loads the whole file into memory before any insert. Every row becomes a DNISValue built from
     * the same template item, and only its name comes from the CSV. I/O errors, including a
     * missing file, become an internal-error KnownException, and CSV errors keep their parser
     * message.
     */
    private static Collection<DNISValue> parse(final DNISUICRUDItem dnis, final File file) throws KnownException {
        final long parseStartTime = System.currentTimeMillis();
        try (final InputStream in = new FileInputStream(file)) {
            final Collection<DNISValue> items = new ArrayList<>();
            final SimpleCSVImportHandler<DNISValue> importHandler = new SimpleCSVImportHandler<>(
                    in, createFieldsValueHandlers(), () -> new DNISValue(dnis),
                    new ItemLoggedProcessor(items, 1000, "CSV parsing progress: %1$s lines")
            );
            CSVImporter.doImport(importHandler, CSVStringsParser.createImportParser());
            LOG.info("parsed in " + (System.currentTimeMillis() - parseStartTime) + " msec");
            return items;
        } catch (IOException e) {
            throw new KnownException(getInternalErrorMsg(e));
        } catch (CSVParsingException e) {
            throw new KnownException(String.format(MSG_CSV_PARSING_FAILURE, e.getLine(), e.getMessage()), e);
        } catch (CSVException e) {
            throw new KnownException(String.format(MSG_CSV_IMPORT_FAILURE, e.getMessage()), e);
        }
    }

    /**
     * Uses two separate transactions: the first only makes sure the lock row exists, and the
     * second waits for the lock, inserts and audits the batch, then commits, which ends the row
     * lock. The return value is the number of rows inserted, which doImport uses to count
     * duplicates.
     */
    private int createDNISes(final List<DNISValue> dnises, final UserMainLocal loggedInUser) throws KnownException {
        final long startTime = System.currentTimeMillis();
        // try to open lock, but with permanent dedicated commit
        try (final Transaction t = TransactionUtils.beginNewTransaction();
             final Connection conn = DBCon.getAppConnection(true)) {
            // Committed on its own so the lock row exists and is visible to other connections
            // before any of them runs SELECT ... FOR UPDATE on it.
            prepareLock(conn);
            t.commit();
        } catch (NamingException | SQLException e) {
            throw new KnownException(getInternalErrorMsg(e), e);
        }
        // and go doing actual job with waiting for previously prepared lock
        try (final Transaction t = TransactionUtils.beginNewTransaction();
             final Connection conn = DBCon.getAppConnection(true)) {
            getLock(conn);
            // Includes the time spent in the first transaction, since both are measured from
            // startTime.
            final long lockTakeTime = System.currentTimeMillis() - startTime;
            final List<DNISValue> dnisesToCreate = new ArrayList<>();
            final Map<Boolean, List<DNISValue>> groupedByOverflowFlag
                    = dnises.stream().collect(Collectors.groupingBy(d -> d.getOverflow(), Collectors.toList()));
            if (groupedByOverflowFlag.containsKey(Boolean.TRUE)) {  // add all overflow dnises - no matter if they already exist
                dnisesToCreate.addAll(groupedByOverflowFlag.get(Boolean.TRUE));
            }
            if (groupedByOverflowFlag.containsKey(Boolean.FALSE)) { // check existence of normal dnises
                // Names already in the table are removed first, and then only the first DNIS is
                // kept for each repeated name. Example: batch names A, B, B, C with A in the
                // database leaves B and C. Later batches see rows committed by earlier ones, so
                // repeats across batches are caught too.
                dnisesToCreate.addAll(removeDuplicates(retainNotExisting(conn, groupedByOverflowFlag.get(Boolean.FALSE))));
            }
            if (!dnisesToCreate.isEmpty()) {
                // Ids are assigned in Java because the INSERT lists explicit ids and the audit
                // rows must reference the same ids and object-log ids.
                dnisesToCreate.forEach(d -> d.setId(DNISBean.generateId()));
                dnisesToCreate.forEach(d -> d.setObjectLogId(ObjectLogInfoBean.generateId()));
                try (Statement stmt = conn.createStatement()) {
                    stmt.executeUpdate(insertDNISesStatement(dnisesToCreate));
                }
                // Runs on the same connection and before the commit, so audit rows are part of the
                // batch transaction.
                auditDNISesCreation(conn, dnisesToCreate, loggedInUser);
            }
            t.commit();
            // Time from getting the lock to commit, i.e. the insert, the audit and the commit
            // itself.
            final long commitTime = System.currentTimeMillis() - startTime - lockTakeTime;
            LOG.info("dnises commited: lockTakeTime = " + lockTakeTime + "; commitTime = " + commitTime);
            // Called only after the commit succeeded; when nothing was inserted it receives an
            // empty set.
            SonusSBCService.synchronizeDnis(dnisesToCreate.stream().map(DNISValue::getId).collect(Collectors.toSet()));
            return dnisesToCreate.size();
        } catch (NamingException | SQLException e) {
            throw new KnownException(getInternalErrorMsg(e), e);
        }
    }

    /**
     * INSERT IGNORE leaves an existing row untouched, so calling this before every batch does no
     * harm.
     */
    private static void prepareLock(final Connection conn) throws KnownException {
        LOG.debug("try to prepare lock " + LOCK_NAME);
        try (Statement stmt = conn.createStatement()) {
            stmt.executeUpdate(String.format("INSERT IGNORE INTO locks (id) VALUES('%1$s')", LOCK_NAME));
        } catch (SQLException e) {
            throw new KnownException(MSG_CANT_PREPARE_LOCK + " " + e.getMessage(), e);
        }
    }

    /**
     * The result set is never read; running the query is what takes the row lock, which stays held
     * until the surrounding transaction ends.
     */
    private static void getLock(final Connection conn) throws KnownException {
        LOG.debug("try to obtain lock " + LOCK_NAME);
        try (final Statement stmt = conn.createStatement();
             final ResultSet rs = stmt.executeQuery(String.format("SELECT id FROM locks WHERE (id='%1$s') FOR UPDATE", LOCK_NAME))) {
            LOG.debug("lock is obtained");
        } catch (SQLException e) {
            throw new KnownException(MSG_CANT_LOCK + " " + e.getMessage(), e);
        }
    }

    private static String getInternalErrorMsg(final Exception e) {
        return String.format("Internal error: %1$s", e.getMessage());
    }

    /**
     * Returns an empty input at once, so no query is built over an empty name list. Names are
     * compared by exact Java string equality against the names the query returns.
     */
    private static Collection<DNISValue> retainNotExisting(final Connection conn, final Collection<DNISValue> dnises) throws SQLException {
        if (dnises.isEmpty()) {
            return dnises;
        }
        final Set<String> existingNames = new HashSet<>();
        final String sql = "SELECT name FROM dnis WHERE name " + SqlUtil.getInStatement(dnises.stream().map(DNISValue::getName).collect(Collectors.toSet()));
        try (final Statement stmt = conn.createStatement();
             final ResultSet rs = stmt.executeQuery(sql)) {
            while (rs.next()) {
                existingNames.add(rs.getString(1));
            }
        }
        return dnises.stream().filter(d -> !existingNames.contains(d.getName())).collect(Collectors.toList());
    }

    /**
     * toMap keeps the first DNISValue seen for each name; the values come from a HashMap, so the
     * original row order is not preserved.
     */
    private static Collection<DNISValue> removeDuplicates(final Collection<DNISValue> dnises) {
        return dnises.stream().collect(Collectors.toMap(DNISValue::getName, d -> d, (d1, d2) -> d1)).values();
    }

    /**
     * Builds one tuple per DNIS whose order must match the column list below: ids and foreign keys
     * are appended as raw numbers, text columns through SqlUtil.quoteSQLString. getProvider,
     * getPartition, getDialPlan and getNumberCategory must all have ids here.
     */
    private static String insertDNISesStatement(final List<DNISValue> dnises) {
        final StringBuilder result = new StringBuilder();
        for (final DNISValue dnis : dnises) {
            if (result.length() > 0) {
                result.append(",");
            }
            result.append("(");
            result.append(dnis.getId()).append(",");
            result.append(SqlUtil.quoteSQLString(dnis.getName())).append(",");
            result.append(SqlUtil.quoteSQLString(dnis.getComment())).append(",");
            result.append(dnis.getFlags()).append(",");
            result.append(dnis.getProvider().getId()).append(",");
            result.append(dnis.getPartition().getId()).append(",");
            result.append(SqlUtil.quoteSQLString(dnis.getGroup())).append(",");
            result.append(SqlUtil.quoteSQLString(dnis.getDateAssigned())).append(",");
            result.append(SqlUtil.quoteSQLString(dnis.getDateAvailable())).append(",");
            result.append(dnis.getDialPlan().getId()).append(",");
            result.append(dnis.getNumberCategory().getId()).append(")");
        }
        return "INSERT INTO dnis (id, name, comments, flags, provider_fk, partition_fk, grp, date_assigned, date_available, dial_plan_fk, number_category_fk) VALUES " + result.toString();
    }

    /**
     * Creates one transaction log record for the whole batch, then inserts the object rows before
     * the field rows, because each log_field tuple carries the DNIS's objectLogId as its
     * log_object_fk.
     */
    private void auditDNISesCreation(final Connection conn, final Collection<DNISValue> dnises, final UserMainLocal loggedInUser) throws KnownException {
        try {
            final TransactionLogInfoLocalHome home = LocalHomes.getTransactionLogInfoHome(true);
            final TransactionLogInfoLocal transactionLog = home.create(
                    loggedInUser, Application.SAT.getEJBApp(), Action.DNIS_CREATE.getEJBAction(), null
            );
            // insert obj
            conn.createStatement().executeUpdate(auditObjectsStatement(dnises, transactionLog.getId()));
            // then fields
            for (final String query : auditFieldsStatements(dnises)) {
                conn.createStatement().executeUpdate(query);
            }
        } catch (CreateException | SQLException e) {
            throw new KnownException("Can't audit changes of DNISes: " + e.getMessage(), e);
        }
    }

    /**
     * One tuple per DNIS, each marked as a CREATE and tied to the same transaction log id and the
     * DNIS meta object id.
     */
    private static String auditObjectsStatement(final Collection<DNISValue> dnises, final long transactionId) {
        final StringBuilder result = new StringBuilder();
        for (final DNISValue dnis : dnises) {
            if (result.length() > 0) {
                result.append(",");
            }
            result.append("(").append(dnis.getObjectLogId()).append(",");
            result.append(dnis.getId()).append(",");
            result.append(SqlUtil.quoteSQLString(dnis.getName())).append(",");
            result.append(ChangeType.CREATE.getDBValue()).append(",");
            result.append(transactionId).append(",");
            result.append(((MetaObjectLocal) DNISBeanMetaObject.META_OBJECT.getEJBMetaElement()).getId()).append(")");
        }
        return "INSERT INTO log_object (id, obj_fk, obj_name, changetype, log_trans_fk, metaobject_fk) VALUES " + result.toString();
    }

    /**
     * For each DNIS this collects log_field tuples for its set flags, its non-null plain fields
     * and its relations with an id, plus one log_relation tuple per relation. Both lists are then
     * cut into INSERTs of at most batchInsertRecordsCount tuples; e.g. 2500 field tuples with a
     * size of 1000 give three log_field statements.
     */
    private List<String> auditFieldsStatements(final Collection<DNISValue> dnises) {
        final Collection<String> simpleFields = new ArrayList<>();
        final Collection<String> relationFields = new ArrayList<>();
        for (final DNISValue dnis : dnises) {
            BiConsumer<MetaField<DNISLocal>, Object> simpleFieldAudit
                    = (metaField, fieldValue) -> {
                if (fieldValue != null) {
                    simpleFields.add(auditFieldStatement(metaField, dnis, fieldValue));
                }
            };
            // A relation is logged only when its id is non-null; it adds a log_field row holding
            // the related object's name and a log_relation row holding its id, both tied to one
            // shared field record id.
            @SuppressWarnings("unchecked")
            BiConsumer<MetaField<DNISLocal>, NamedIdObject<Long>> relationFieldAudit
                    = (metaField, relatedObject) -> {
                        if (relatedObject.getId() != null) {
                            long fieldLogRecordId = FieldLogInfoBean.generateId();
                            simpleFields.add(auditFieldStatement(metaField, fieldLogRecordId, dnis, relatedObject.getName()));
                            relationFields.add(auditRelationFieldStatement(fieldLogRecordId, relatedObject.getId()));
                        }
                    };
            final DNISBeanMetaObject meta = DNISBeanMetaObject.META_OBJECT;
            // basics
            simpleFields.addAll(auditFlagsStatements(dnis, dnis.getFlags()));
            simpleFieldAudit.accept(meta.NAME_META_FIELD, dnis.getName());
            simpleFieldAudit.accept(meta.COMMENTS_META_FIELD, dnis.getComment());
            simpleFieldAudit.accept(meta.GROUP_META_FIELD, dnis.getGroup());
            simpleFieldAudit.accept(meta.DATEASSIGNED_META_FIELD, dnis.getDateAssigned());
            simpleFieldAudit.accept(meta.DATEAVAILABLE_META_FIELD, dnis.getDateAvailable());
            // relations
            relationFieldAudit.accept(meta.PROVIDER_META_FIELD, dnis.getProvider());
            relationFieldAudit.accept(meta.PARTITION_META_FIELD, dnis.getPartition());
            relationFieldAudit.accept(meta.DIALPLAN_META_FIELD, dnis.getDialPlan());
            relationFieldAudit.accept(meta.NUMBERCATEGORY_META_FIELD, dnis.getNumberCategory());
        }
        final List<String> result = new ArrayList<>();
        for (final UnmodifiableIterator<List<String>> i = Iterators.partition(simpleFields.iterator(), batchInsertRecordsCount.get()); i.hasNext();) {
            result.add("INSERT INTO log_field (id, new_value, log_object_fk, metafield_fk) VALUES " + i.next().stream().collect(Collectors.joining(",")));
        }
        for (final UnmodifiableIterator<List<String>> i = Iterators.partition(relationFields.iterator(), batchInsertRecordsCount.get()); i.hasNext();) {
            result.add("INSERT INTO log_relation (id, new_id, log_field_fk) VALUES " + i.next().stream().collect(Collectors.joining(",")));
        }
        return result;
    }

    /**
     * Same tuple as the overload below, with a newly generated field record id.
     */
    private static String auditFieldStatement(final MetaField<DNISLocal> metaField, final DNISValue dnis, final Object fieldValue) {
        return auditFieldStatement(metaField, FieldLogInfoBean.generateId(), dnis, fieldValue);
    }

    /**
     * Tuple order matches the log_field column list: id, new_value (the value's toString, quoted),
     * log_object_fk, metafield_fk.
     */
    private static String auditFieldStatement(final MetaField<DNISLocal> metaField, final long recordId, final DNISValue dnis, final Object fieldValue) {
        final StringBuilder value = new StringBuilder();
        value.append("(").append(recordId).append(",");
        value.append(SqlUtil.quoteSQLString(fieldValue.toString())).append(",");
        value.append(dnis.getObjectLogId()).append(",");
        value.append(metaField.getEJBMetaField().getId()).append(")");
        return value.toString();
    }

    /**
     * Tuple order matches log_relation: its own generated id, the related object's id, and the
     * log_field record it belongs to; a null related id yields null.
     */
    private static String auditRelationFieldStatement(final long relatedRecordId, final Long relatedObjectId) {
        if (relatedObjectId == null) {
            return null;
        }
        final StringBuilder value = new StringBuilder();
        value.append("(").append(RelationLogInfoBean.generateId()).append(",");
        value.append(relatedObjectId).append(",");
        value.append(relatedRecordId).append(")");
        return value.toString();
    }

    /**
     * Keeps each FLAGS_META_FIELD entry whose flag id is a set bit in flags; e.g. flags from an
     * overflow DNIS produce a row only for a meta field whose flag id is 17.
     */
    private static Collection<String> auditFlagsStatements(final DNISValue dnis, final long flags) {
        return DNISBeanMetaObject.META_OBJECT.FLAGS_META_FIELD.stream()
                .filter(f -> FlagsUtil.isSet(flags, f.getFlagId().intValue()))
                .map(f -> auditFieldStatement(f, dnis, FlagsFieldLogger.Flag.ENABLED.getName()))
                .collect(Collectors.toList());
    }

    /**
     * The single handler fills the name property through PHONE_NUMBER_CONVERTOR; every other
     * DNISValue property comes from the template item.
     */
    private static final List<FieldValueRTTIHandler<DNISValue>> createFieldsValueHandlers() {
        return Collections.singletonList(
                new FieldValueRTTIHandler<>("STRINGS", "name", CustomValueConvertors.PHONE_NUMBER_CONVERTOR)
        );
    }

    /**
     * Wraps the template item, which is shared by every parsed row. Each row has its own name, its
     * own dates taken when the row is built, and the id and objectLogId set in createDNISes.
     */
    public static final class DNISValue {

        private final DNISUICRUDItem dnis;
        private final String dateAssigned;
        private final String dateAvailable;

        /**
         * id and objectLogId stay null until createDNISes assigns them just before the INSERT.
         */
        private Long id;
        private String name;
        private Long objectLogId;

        public DNISValue(final DNISUICRUDItem dnis) {
            this.dnis = dnis;
            // A DNIS with a partition gets dateAssigned set to now and no dateAvailable. One
            // without a partition gets no dateAssigned and a dateAvailable 90 days on (90 × 24 ×
            // 3600 × 1000 = 7,776,000,000 ms). Both use the default time zone and the yyyy-mm-dd
            // HH:MM:SS shape.
            this.dateAssigned = (dnis.getPartitionId() == null)
                    ? null
                    : String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS", System.currentTimeMillis());
            // available in 90 days
            this.dateAvailable = (dnis.getPartitionId() != null)
                    ? null
                    : String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS", System.currentTimeMillis() + 90L * 24 * 3600 * 1000);
        }

        public String getDateAssigned() {
            return dateAssigned;
        }

        public String getDateAvailable() {
            return dateAvailable;
        }

        public Boolean getOverflow() {
            return dnis.isOverflow();
        }

        public String getComment() {
            return dnis.getComment();
        }

        public String getGroup() {
            return dnis.getGroup();
        }

        /**
         * Built from zero on every call. Example: an overflow DNIS that is not customer-billed has
         * only bit 17 set.
         */
        public long getFlags() {
            long flags = 0;
            // bit 17: overflow, bit 16: customer billed
            flags = FlagsUtil.set(flags, 17, Boolean.TRUE.equals(getOverflow()));
            flags = FlagsUtil.set(flags, 16, dnis.isCustomerBilled());
            return flags;
        }

        /**
         * The id may be null, in which case auditFieldsStatements skips this relation.
         */
        public NamedIdObject<Long> getProvider() {
            return NamedIdObject.Factory.create(dnis.getProviderId(), dnis.getProviderName());
        }

        public NamedIdObject<Long> getPartition() {
            return NamedIdObject.Factory.create(dnis.getPartitionId(), dnis.getPartitionName());
        }

        public NamedIdObject<Long> getDialPlan() {
            return NamedIdObject.Factory.create(dnis.getDialPlanId(), dnis.getDialPlanName());
        }

        public NamedIdObject<Long> getNumberCategory() {
            return NamedIdObject.Factory.create(dnis.getNumberCategoryId(), dnis.getNumberCategoryName());
        }

        // getters and setters

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Long getObjectLogId() {
            return objectLogId;
        }

        public void setObjectLogId(Long objectLogId) {
            this.objectLogId = objectLogId;
        }

    }

}
