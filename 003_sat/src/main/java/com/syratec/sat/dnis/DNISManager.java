/*
 * Imports DNIS records from an uploaded file in the background and inserts them in batches, each
 * batch in its own database transaction, writing audit rows for every record it creates.
 * runAsyncImport queues a task on a thread pool and reports queue positions to each waiting
 * listener. doImport parses the file, splits the records into groups and calls createDNISes for
 * each group. createDNISes serializes imports through a database row lock, drops names that
 * already exist, inserts the rest, writes object, field and relation audit rows, commits, and then
 * synchronizes the new ids.
 */
package com.syratec.sat.dnis;

import com.syratec.cc.conf.CachedValue;
import com.syratec.concurrent.F9ThreadFactory;
import com.syratec.datamodel.Transaction;
import com.syratec.helper.ConsumerEx;
import com.syratec.inf.SqlUtil;
import com.syratec.inf.ejb.DNISBean;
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
import com.syratec.logging.interfaces.LogActionLocal;
import com.syratec.logging.interfaces.LogAppLocal;
import com.syratec.logging.interfaces.TransactionLogInfoLocal;
import com.syratec.sat.AdvancedThreadPool;
import com.syratec.sat.DbConnectionFactory;
import com.syratec.sat.LocalHomesFactory;
import com.syratec.sat.SatThreadFactory;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.domain.SonusSbcManager;
import com.syratec.sat.importer.CreationResult;
import com.syratec.sat.importer.IImportListener;
import com.syratec.sat.internals.IDumpState;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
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
import javax.ejb.EJBException;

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

@Name("dnisManager")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class DNISManager implements IDumpState {
    private static final Logger LOG = new Logger(DNISManager.class);
    /**
     * Id of the row in the locks table that all imports lock before inserting; prepareLock creates
     * the row and getLock locks it.
     */
    private static final String LOCK_NAME = "import-dnises";
    private static final String MSG_CANT_PREPARE_LOCK = "Can't obtain lock to import DNISes.";
    private static final String MSG_CANT_LOCK = "Can't obtain lock to import DNISes, looks like DB is under heavy load and there is another import which is in progress.";

    /**
     * Batch size and sleep time are cached for one minute, so a changed setting takes effect on a
     * later group without a restart.
     */
    private static final long CONFIG_CACHE_TTL_MSEC = TimeUnit.MINUTES.toMillis(1);

    /**
     * With the default of one thread, imports run one at a time in the order they were queued, so
     * the queue positions reported to listeners match the real order.
     */
    private static final int DEFAULT_MAX_POOL_SIZE = 1;
    private static final int DEFAULT_THREAD_KEEP_ALIVE_SEC = 60;

    private static final int DEFAULT_BATCH_INSERT_RECORDS_COUNT = 1000;
    private static final int DEFAULT_INTER_TRANSACTION_SLEEP_MSEC = 1000;

    private static final VccConfig VCC_CONFIG = new VccConfig(DNISManager.class.getName());

    /**
     * Also sets the size of each batched audit INSERT in auditFieldsStatements, not only the
     * number of DNISes per transaction.
     */
    private CachedValue<Integer> batchInsertRecordsCount
            = new CachedValue<>(CONFIG_CACHE_TTL_MSEC, () -> VCC_CONFIG.getIntProperty("batchInsertRecordsCount", DEFAULT_BATCH_INSERT_RECORDS_COUNT));
    private CachedValue<Integer> interTransactionSleepMsec
            = new CachedValue<>(CONFIG_CACHE_TTL_MSEC, () -> VCC_CONFIG.getIntProperty("interTransactionSleepMsec", DEFAULT_INTER_TRANSACTION_SLEEP_MSEC));

    @In
    private SatThreadFactory satThreadFactory;
    @In
    private LoggedInUser loggedInUser;

    private TransactionManager transactionManager = new TransactionManager();
    private DbConnectionFactory dbConnection = new DbConnectionFactory();
    private LocalHomesFactory localHomes = new LocalHomesFactory();
    private SonusSbcManager sonusSbcManager = new SonusSbcManager();

    private AdvancedThreadPool executor;
    /**
     * Holds only tasks that are still waiting, keyed by task index; a task removes itself when it
     * starts.
     */
    private ConcurrentMap<Long, IImportListener> listeners = new ConcurrentHashMap<>();
    /**
     * Task indexes start at 1 and increase with each queued import; together with
     * runningTaskCounter they give a task's queue position.
     */
    private Supplier<Long> taskIndexFactory = new AtomicLong(0)::incrementAndGet;
    /**
     * Counts tasks that have started, and is never decremented; position = taskIndex - started
     * count.
     */
    private final AtomicLong runningTaskCounter = new AtomicLong(0);

    private DNISBeanMetaObject metaObject = DNISBeanMetaObject.META_OBJECT;

    /**
     * All id generation, audit lookups and sleeping go through these fields rather than static
     * calls, so each can be replaced without changing the import logic.
     */
    private Supplier<Long> generatorDNISId = DNISBean::generateId;
    private Supplier<Long> generatorObjectLogInfoId = ObjectLogInfoBean::generateId;
    private Supplier<Long> generatorFieldLogInfoId = FieldLogInfoBean::generateId;
    private Supplier<Long> generatorRelationLogInfoId = RelationLogInfoBean::generateId;
    private Supplier<LogAppLocal> applicationSAT = Application.SAT::getEJBApp;
    private Supplier<LogActionLocal> actionDNIS = Action.DNIS_CREATE::getEJBAction;
    private ConsumerEx<Long, InterruptedException> threadSleep = Thread::sleep;

    private DNISParser parser = new DNISParser();

    /**
     * Pool size and keep-alive are read once here, unlike the cached batch settings. A failure is
     * only logged, and in that case the executor stays unset.
     */
    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");
        try {
            int maxPoolSize = VCC_CONFIG.getIntProperty("maxPoolSize", DEFAULT_MAX_POOL_SIZE);
            int threadKeepAliveSec = VCC_CONFIG.getIntProperty("threadKeepAliveSec", DEFAULT_THREAD_KEEP_ALIVE_SEC);
            F9ThreadFactory factory = satThreadFactory.newThreadFactory("DNISManager");
            executor = new AdvancedThreadPool(maxPoolSize, threadKeepAliveSec, factory.newThreadFactory("DNISImportExecutor"));
        } catch (Exception e) {
            LOG.error(e);
        }
    }

    /**
     * shutdownNow stops the pool, so an import that is still running gets interrupted and reports
     * failure through its listener.
     */
    @Destroy
    public void destroy() {
        LOG.entering(Level.INFO, "destroy");
        executor.shutdownNow();
    }

    /**
     * Reports pool state, current settings, counters and waiting listeners as JSON for
     * diagnostics.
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

    public void runAsyncImport(DNISUICRUDItem dnis,
                               File file,
                               IImportListener listener) {
        LOG.entering("runAsyncImport", dnis, file, listener);

        // The user is read here on the calling thread and captured by the task, because the task
        // itself runs later on a pool thread.
        UserMainLocal user = loggedInUser.getUser();
        long taskIndex = taskIndexFactory.get();
        listeners.put(taskIndex, listener);
        // Example: three tasks queued before any starts get indexes 1, 2 and 3 and report
        // positions 1, 2 and 3.
        listener.onQueuePositionChanged(taskIndex - runningTaskCounter.get());
        LOG.debug("queuing task " + taskIndex);
        executor.logState();
        executor.execute(() -> {
            LOG.debug("executing task " + taskIndex);
            // When task 1 starts it leaves the map and the counter becomes 1, so waiting tasks 2
            // and 3 are told they are now at positions 1 and 2.
            listeners.remove(taskIndex);
            runningTaskCounter.incrementAndGet();
            listeners.forEach((index, l) -> {
                l.onQueuePositionChanged(index - runningTaskCounter.get());
            });
            doImport(user, dnis, file, listener);
        });
    }

    /**
     * Runs one import on the current thread and reports parsing, progress after each group, and
     * then success or failure to the listener. Groups are committed separately, so on failure the
     * groups already processed stay in the database.
     */
    @VisibleForTesting
    void doImport(UserMainLocal loggedInUser,
                  DNISUICRUDItem dnis,
                  File file,
                  IImportListener listener) {
        LOG.entering(Level.INFO, "doImport", new Object[]{loggedInUser, dnis, file, listener});
        try {
            listener.onParsing();
            Collection<DNISValue> allDnises = parser.parse(dnis, file);
            int totalRecordsCount = allDnises.size();

            // break all DNISes into small groups, process every group in a separate transaction
            UnmodifiableIterator<List<DNISValue>> iterator = Iterators.partition(allDnises.iterator(), batchInsertRecordsCount.get());
            // Running totals start at zero and are reported before the first group, so the
            // listener can show 0 of N at once.
            CreationResult<DNISItemsSkippedReason> totals = new CreationResult<>(0);
            listener.onProgress(totals, totalRecordsCount);
            while (iterator.hasNext()) {
                List<DNISValue> dnises = iterator.next();
                // Example: 2500 parsed records with a batch size of 1000 give groups of 1000, 1000
                // and 500, each passed here in its own transaction.
                int addedRecordsCount = createDNISes(dnises, loggedInUser, dnis.getPartitionId() == null ? null : dnis.getPartitionId());
                totals.addCreated(addedRecordsCount);
                // Any record in the group that was not inserted counts as a duplicate, whether it
                // repeated a name in the group or the name already existed in the database.
                totals.addSkipped(DNISItemsSkippedReason.DUPLICATED, dnises.size() - addedRecordsCount);
                listener.onProgress(totals, totalRecordsCount);
                // sleep between groups if more groups remain and some dnises were created
                if (iterator.hasNext() && addedRecordsCount > 0) {
                    long sleepTime = interTransactionSleepMsec.get();
                    LOG.debug("goint to sleep for " + sleepTime + " msec");
                    threadSleep.accept(sleepTime);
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
     * Inserts one group and returns how many records were really created. It uses two
     * transactions: the first makes sure the lock row exists and commits it, and the second locks
     * that row for the whole insert, so only one import inserts at a time.
     */
    private int createDNISes(List<DNISValue> dnises, UserMainLocal loggedInUser, Long partitionId) throws KnownException {
        long startTime = System.currentTimeMillis();
        try (Transaction transaction = transactionManager.beginNewTransaction();
             Connection conn = dbConnection.getAppConnection()) {
            // The commit makes the lock row permanent, so the SELECT FOR UPDATE in the next
            // transaction always finds a row to lock.
            prepareLock(conn);
            transaction.commit();
        } catch (SQLException e) {
            throw new KnownException(getInternalErrorMsg(e), e);
        }

        try (Transaction transaction = transactionManager.beginNewTransaction();
             Connection conn = dbConnection.getAppConnection()) {
            // Blocks until any other import holding the row lock commits, so the existence checks
            // below see that import's inserted names.
            getLock(conn);
            long lockTakeTime = System.currentTimeMillis() - startTime;
            List<DNISValue> dnisesToCreate = new ArrayList<>();

            // Splits the group by the overflow flag, because each part is checked against existing
            // names in a different scope.
            Map<Boolean, List<DNISValue>> groupedByOverflowFlag = dnises.stream()
                    .collect(Collectors.groupingBy(DNISValue::getOverflow, Collectors.toList()));

            // overflow dnises are checked against existing names only within the given partition,
            // the others are checked against all existing names
            if (groupedByOverflowFlag.containsKey(Boolean.TRUE)) {
                // Overflow names need only be unique within the partition, so the same name may
                // already exist in another partition.
                if (partitionId != null) {
                    dnisesToCreate.addAll(retainNotExisting(conn, removeDuplicates(groupedByOverflowFlag.get(Boolean.TRUE)), partitionId));
                } else {
                    // With no partition, overflow records are added without removing duplicates or
                    // checking existing names.
                    dnisesToCreate.addAll(groupedByOverflowFlag.get(Boolean.TRUE));
                }
            }
            if (groupedByOverflowFlag.containsKey(Boolean.FALSE)) {
                // Non-overflow names are checked against every partition.
                dnisesToCreate.addAll(retainNotExisting(conn, removeDuplicates(groupedByOverflowFlag.get(Boolean.FALSE)), null));
            }

            if (!dnisesToCreate.isEmpty()) {
                // Ids are assigned only after filtering, so skipped records use up no DNIS or
                // object-log ids.
                dnisesToCreate.forEach(d -> d.setId(generatorDNISId.get()));
                dnisesToCreate.forEach(d -> d.setObjectLogId(generatorObjectLogInfoId.get()));
                try (Statement stmt = conn.createStatement()) {
                    stmt.executeUpdate(insertDNISesStatement(dnisesToCreate));
                }
                auditDNISesCreation(conn, dnisesToCreate, loggedInUser);
            }
            // Committing also releases the row lock, letting the next waiting import continue.
            transaction.commit();
            long commitTime = System.currentTimeMillis() - startTime - lockTakeTime;
            LOG.info("dnises commited: lockTakeTime = " + lockTakeTime + "; commitTime = " + commitTime);
            // Runs after the commit, with only the ids that were inserted in this group; the set
            // is empty when nothing was created.
            sonusSbcManager.synchronizeDnises(dnisesToCreate.stream().map(DNISValue::getId).collect(Collectors.toSet()));
            return dnisesToCreate.size();
        } catch (SQLException e) {
            throw new KnownException(getInternalErrorMsg(e), e);
        }
    }

    /**
     * INSERT IGNORE leaves an existing row alone, so calling this on every group is harmless after
     * the first import.
     */
    private static void prepareLock(Connection conn) throws KnownException {
        LOG.debug("try to prepare lock " + LOCK_NAME);
        try (Statement stmt = conn.createStatement()) {
            stmt.executeUpdate("INSERT IGNORE INTO locks (id) VALUES('" + LOCK_NAME + "')");
        } catch (SQLException e) {
            throw new KnownException(MSG_CANT_PREPARE_LOCK + ' ' + e.getMessage(), e);
        }
    }

    /**
     * The result set is never read; the query runs only so that FOR UPDATE holds the row lock
     * until this connection's transaction ends.
     */
    private static void getLock(Connection conn) throws KnownException {
        LOG.debug("try to obtain lock " + LOCK_NAME);
        try (Statement statement = conn.createStatement();
             ResultSet ignored = statement.executeQuery("SELECT id FROM locks WHERE (id='" + LOCK_NAME + "') FOR UPDATE")) {
            LOG.debug("lock is obtained");
        } catch (SQLException e) {
            throw new KnownException(MSG_CANT_LOCK + ' ' + e.getMessage(), e);
        }
    }

    /**
     * Example: an exception with message "timeout" gives "Internal error: timeout".
     */
    static String getInternalErrorMsg(Exception e) {
        return String.format("Internal error: %1$s", e.getMessage());
    }

    /**
     * Returns the records whose names are not yet in the dnis table, within the partition if
     * partitionId is given and across all partitions otherwise. For an empty input it returns that
     * input and runs no query.
     */
    private static Collection<DNISValue> retainNotExisting(Connection conn, Collection<DNISValue> dnises, Long partitionId) throws SQLException {
        if (dnises.isEmpty()) {
            return dnises;
        }
        Set<String> existingNames = new HashSet<>();

        // All names in the group go into a single IN query, so each group costs one lookup.
        String sql = "SELECT name FROM dnis WHERE " +
                (partitionId == null ? "" : "partition_fk = " + partitionId + " AND ") +
                "name " + SqlUtil.getInStatement(dnises.stream().map(DNISValue::getName).collect(Collectors.toSet()));
        try (Statement stmt = conn.createStatement();
             ResultSet rs = stmt.executeQuery(sql)) {
            while (rs.next()) {
                existingNames.add(rs.getString(1));
            }
        }
        return dnises.stream().filter(d -> !existingNames.contains(d.getName())).collect(Collectors.toList());
    }

    /**
     * Keeps the first record for each name; for names A, B, A the result holds the first A and B.
     * The values come from a hash map, so the input order is not kept.
     */
    private static Collection<DNISValue> removeDuplicates(Collection<DNISValue> dnises) {
        return dnises.stream().collect(Collectors.toMap(DNISValue::getName, d -> d, (d1, d2) -> d1)).values();
    }

    /**
     * Builds one multi-row INSERT for the whole group; the value order in each tuple must match
     * the column list below.
     */
    private static String insertDNISesStatement(List<DNISValue> dnises) {
        StringBuilder result = new StringBuilder();
        for (DNISValue dnis : dnises) {
            if (result.length() > 0) {
                result.append(",");
            }
            result.append("(");
            result.append(dnis.getId()).append(",");
            result.append(SqlUtil.quoteSQLString(dnis.getName())).append(",");
            result.append(SqlUtil.quoteSQLString(dnis.getComment())).append(",");
            result.append(dnis.getFlags()).append(",");
            result.append(dnis.getPartition().getId()).append(",");
            result.append(SqlUtil.quoteSQLString(dnis.getGroup())).append(",");
            result.append(SqlUtil.quoteSQLString(dnis.getDateAssigned())).append(",");
            result.append(SqlUtil.quoteSQLString(dnis.getDateAvailable())).append(",");
            result.append(dnis.getDialPlan().getId()).append(",");
            result.append(dnis.getNumberCategory().getId()).append(")");
        }
        return "INSERT INTO dnis (id, name, comments, flags, partition_fk, grp, date_assigned, date_available, dial_plan_fk, number_category_fk) VALUES " + result.toString();
    }

    /**
     * Writes the audit trail for the inserted records on the same connection, so it is committed
     * or rolled back together with the inserts. Any failure is rethrown as an EJBException, which
     * doImport reports as an internal error.
     */
    private void auditDNISesCreation(Connection conn, Collection<DNISValue> dnises, UserMainLocal loggedInUser) {
        try {
            // One transaction-log record covers the whole group, and every log_object row refers
            // to its id.
            TransactionLogInfoLocal transactionLog = localHomes
                    .createTransactionLogInfoHome()
                    .create(loggedInUser, applicationSAT.get(), actionDNIS.get(), null);

            try (Statement stmt = conn.createStatement()) {
                stmt.executeUpdate(auditObjectsStatement(dnises, transactionLog.getId()));
            }
            // Field inserts come before relation inserts in this list, so each log_relation row
            // refers to a log_field row already inserted.
            for (String query : auditFieldsStatements(dnises)) {
                try (Statement stmt = conn.createStatement()) {
                    stmt.executeUpdate(query);
                }
            }
        } catch (CreateException | SQLException e) {
            throw new EJBException("Can't audit changes of DNISes", e);
        }
    }

    /**
     * One log_object row per record, linking the objectLogId assigned in createDNISes to the DNIS
     * id and name with the CREATE change type.
     */
    private String auditObjectsStatement(Collection<DNISValue> dnises, long transactionId) {
        StringBuilder result = new StringBuilder();
        for (DNISValue dnis : dnises) {
            if (result.length() > 0) {
                result.append(",");
            }
            result.append("(").append(dnis.getObjectLogId()).append(",");
            result.append(dnis.getId()).append(",");
            result.append(SqlUtil.quoteSQLString(dnis.getName())).append(",");
            result.append(ChangeType.CREATE.getDBValue()).append(",");
            result.append(transactionId).append(",");
            result.append(metaObject.getEJBMetaElement().getId()).append(")");
        }
        return "INSERT INTO log_object (id, obj_fk, obj_name, changetype, log_trans_fk, metaobject_fk) VALUES " + result.toString();
    }

    /**
     * Collects one log_field value tuple per set flag and per non-null simple field, plus a
     * log_field and a log_relation tuple per related object with an id. It then joins them into
     * INSERT statements of at most batchInsertRecordsCount rows each.
     */
    private List<String> auditFieldsStatements(Collection<DNISValue> dnises) {
        Collection<String> simpleFields = new ArrayList<>();
        Collection<String> relationFields = new ArrayList<>();

        for (DNISValue dnis : dnises) {
            // Null field values are skipped, so a record with no comment gets no comment row.
            BiConsumer<MetaField<DNISLocal>, Object> simpleFieldAudit = (metaField, fieldValue) -> {
                if (fieldValue != null) {
                    simpleFields.add(auditFieldStatement(metaField, dnis, fieldValue));
                }
            };
            // A related object gets a field row holding its name and a relation row holding its
            // id, both sharing one generated field-log id.
            BiConsumer<MetaField<DNISLocal>, NamedIdObject<Long>> relationFieldAudit = (metaField, relatedObject) -> {
                if (relatedObject.getId() != null) {
                    long fieldLogRecordId = FieldLogInfoBean.generateId();
                    simpleFields.add(auditFieldStatement(metaField, fieldLogRecordId, dnis, relatedObject.getName()));
                    relationFields.add(auditRelationFieldStatement(fieldLogRecordId, relatedObject.getId()));

                }
            };

            DNISBeanMetaObject meta = DNISBeanMetaObject.META_OBJECT;
            // Each flag that is set produces one field row whose value is the ENABLED flag name;
            // flags that are clear produce none.
            simpleFields.addAll(auditFlagsStatements(dnis, dnis.getFlags()));
            simpleFieldAudit.accept(meta.NAME_META_FIELD, dnis.getName());
            simpleFieldAudit.accept(meta.COMMENTS_META_FIELD, dnis.getComment());
            simpleFieldAudit.accept(meta.GROUP_META_FIELD, dnis.getGroup());
            simpleFieldAudit.accept(meta.DATEASSIGNED_META_FIELD, dnis.getDateAssigned());
            simpleFieldAudit.accept(meta.DATEAVAILABLE_META_FIELD, dnis.getDateAvailable());

            relationFieldAudit.accept(meta.PARTITION_META_FIELD, dnis.getPartition());
            relationFieldAudit.accept(meta.DIALPLAN_META_FIELD, dnis.getDialPlan());
            relationFieldAudit.accept(meta.NUMBERCATEGORY_META_FIELD, dnis.getNumberCategory());
        }
        List<String> result = new ArrayList<>();
        // Example: 2500 field tuples with a batch size of 1000 give three INSERT statements of
        // 1000, 1000 and 500 rows.
        UnmodifiableIterator<List<String>> simpleIterator = Iterators.partition(simpleFields.iterator(), batchInsertRecordsCount.get());
        while (simpleIterator.hasNext()) {
            result.add("INSERT INTO log_field (id, new_value, log_object_fk, metafield_fk) VALUES " +
                    simpleIterator.next().stream().collect(Collectors.joining(",")));
        }

        UnmodifiableIterator<List<String>> relationIterator = Iterators.partition(relationFields.iterator(), batchInsertRecordsCount.get());
        while (relationIterator.hasNext()) {
            result.add("INSERT INTO log_relation (id, new_id, log_field_fk) VALUES " +
                    relationIterator.next().stream().collect(Collectors.joining(",")));
        }

        return result;
    }

    /**
     * Takes a new field-log id from the generator for each row.
     */
    private String auditFieldStatement(MetaField<DNISLocal> metaField, DNISValue dnis, Object fieldValue) {
        return auditFieldStatement(metaField, generatorFieldLogInfoId.get(), dnis, fieldValue);
    }

    /**
     * Produces one value tuple for log_field: id, quoted value text, the owning log_object id and
     * the meta field id.
     */
    private static String auditFieldStatement(MetaField<DNISLocal> metaField, long recordId, DNISValue dnis, Object fieldValue) {
        StringBuilder value = new StringBuilder();
        value.append("(").append(recordId).append(",");
        value.append(SqlUtil.quoteSQLString(fieldValue.toString())).append(",");
        value.append(dnis.getObjectLogId()).append(",");
        value.append(metaField.getEJBMetaField().getId()).append(")");

        return value.toString();
    }

    /**
     * Produces one value tuple for log_relation, pointing at the log_field row with the given id.
     */
    private String auditRelationFieldStatement(long relatedRecordId, Long relatedObjectId) {
        if (relatedObjectId == null) {
            return null;
        }
        StringBuilder value = new StringBuilder();
        value.append("(").append(generatorRelationLogInfoId.get()).append(",");
        value.append(relatedObjectId).append(",");
        value.append(relatedRecordId).append(")");

        return value.toString();
    }

    /**
     * Filters the flag meta fields down to the bits set in flags, so each enabled flag becomes one
     * audit row.
     */
    private Collection<String> auditFlagsStatements(DNISValue dnis, long flags) {
        return DNISBeanMetaObject.META_OBJECT.FLAGS_META_FIELD.stream()
                .filter(f -> FlagsUtil.isSet(flags, f.getFlagId().intValue()))
                .map(f -> auditFieldStatement(f, dnis, FlagsFieldLogger.Flag.ENABLED.getName()))
                .collect(Collectors.toList());
    }

    /**
     * One parsed record prepared for insertion. Most values are read from the wrapped item, while
     * id, name and objectLogId are set separately before the SQL is built.
     */
    public static class DNISValue {
        private final DNISUICRUDItem dnis;
        private final String dateAssigned;
        private final String dateAvailable;
        private Long id;
        private String name;
        private Long objectLogId;

        public DNISValue(DNISUICRUDItem dnis) {
            this.dnis = dnis;
            // The dates are fixed when the object is built, and exactly one is set: a record with
            // a partition gets the assigned date now, while one without a partition gets only the
            // available date.
            this.dateAssigned = dnis.getPartitionId() == null ? null : String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS", System.currentTimeMillis());
            // 86400000 ms is one day, so the available date is 90 days after creation, written as
            // yyyy-MM-dd HH:mm:ss in the JVM's default time zone.
            this.dateAvailable = dnis.getPartitionId() != null ? null : String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS", System.currentTimeMillis() + (90 * 86400000L));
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
         * Builds the flags from zero each time: bit 17 follows the overflow flag (a null overflow
         * counts as false) and bit 16 follows isCustomerBilled.
         */
        public long getFlags() {
            long flags = 0;
            flags = FlagsUtil.set(flags, 17, Boolean.TRUE.equals(getOverflow()));
            flags = FlagsUtil.set(flags, 16, dnis.isCustomerBilled());
            return flags;
        }

        /**
         * A new id and name wrapper is created on each call from the item's partition fields; the
         * id may be null, and then no relation audit row is written.
         */
        public NamedIdObject<Long> getPartition() {
            return NamedIdObject.Factory.create(dnis.getPartitionId(), dnis.getPartitionName());
        }

        public NamedIdObject<Long> getDialPlan() {
            return NamedIdObject.Factory.create(dnis.getDialPlanId(), dnis.getDialPlanName());
        }

        public NamedIdObject<Long> getNumberCategory() {
            return NamedIdObject.Factory.create(dnis.getNumberCategoryId(), dnis.getNumberCategoryName());
        }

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
