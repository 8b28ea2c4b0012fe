/*
 * Records changes to entities for one logged action and writes them out on commit. begin creates a
 * fresh item list and a TransactionChangesCollector. Each audit call logs an info line and adds an
 * AuditItem that snapshots the object's state at once. commit asks every item to compare its final
 * state against its snapshot into the shared collector, then has the collector log the changes and
 * clears state. end clears state without logging, and any use outside begin…commit throws
 * IllegalStateException.
 */
package com.syratec.sat.audit;

import com.syratec.logging.Action;
import com.syratec.logging.Application;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.TransactionChangesCollector;
import com.syratec.logging.objectlogger.ObjectChangesLogger;
import com.syratec.logging.objectlogger.ObjectChangesLoggerFactory;
import com.syratec.sat.IEntity;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Represents auditor which supports one specified action.
 */
public class Auditor implements IAuditor {

  private static final Logger LOG = new Logger(Auditor.class);
  private static final String TXT_CREATE = "create";
  private static final String TXT_REMOVE = "remove";
  private static final String TXT_UPDATE = "update";

  /**
   * The arguments are the action word, the entity's object type, its primary key and the
   * collector's action.
   */
  private static final String MSG_AUDIT = "going to %s %s: id=\"%s\" action=\"%s\"";

  private final Supplier<TransactionChangesCollector> changesCollectorFactory;
  private Collection<AuditItem> updatedItems;
  private TransactionChangesCollector changes;
  private boolean started = false;

  public Auditor(Application application, Action action) {
    // The supplier runs on each begin rather than here, so the logged-in user is read at the start
    // of every audit session.
    this(() -> new TransactionChangesCollector(SeamUtils.getLoggedInUser().getUser(), application, action, null));
  }

  Auditor(Supplier<TransactionChangesCollector> changesCollectorFactory) {
    this.changesCollectorFactory = changesCollectorFactory;
  }

  public void begin() {
    if (started) {
      throw new IllegalStateException("already started");
    }
    updatedItems = new ArrayList<>();
    changes = changesCollectorFactory.get();
    started = true;
  }

  public void commit() {
    if (!started) {
      throw new IllegalStateException("not started");
    }
    updatedItems.forEach(AuditItem::commit);
    changes.logChanges();
    updatedItems = null;
    changes = null;
    started = false;
  }

  /**
   * <p>Commits audition with {@link Connection}.</p>
   *
   * @param conn Connection.
   * @throws SQLException If an error occurs in persisting audit data.
   */
  public void commit(Connection conn) throws SQLException {
    if (!started) {
      throw new IllegalStateException("not started");
    }
    updatedItems.forEach(AuditItem::commit);
    // Passes the connection to the collector for writing the log.
    changes.logChanges(conn);
    end();
  }

  public void end() {
    updatedItems = null;
    changes = null;
    started = false;
  }

  public <TLocal, TKey> void auditCreation(IEntity<?, TLocal, TKey> entity, TLocal local) {
    // Creation has no earlier state, so the snapshot is taken of null and the final state is the
    // new object.
    audit(TXT_CREATE, entity, local, BeanLoggerDefinition::getCreationFactory, null, local);
  }

  public <TLocal, TKey> void auditUpdate(IEntity<?, TLocal, TKey> entity, TLocal local) {
    // Update snapshots the object now and compares the same reference again on commit, so changes
    // made to it between this call and commit are what get logged.
    audit(TXT_UPDATE, entity, local, BeanLoggerDefinition::getUpdateFactory, local, local);
  }

  public <TLocal, TKey> void auditRemoval(IEntity<?, TLocal, TKey> entity, TLocal local) {
    // Removal snapshots the object now and compares it with null on commit.
    audit(TXT_REMOVE, entity, local, BeanLoggerDefinition::getRemovalFactory, local, null);
  }

  private <TLocal, TKey> void audit(String txtAction, IEntity<?, TLocal, TKey> entity, TLocal local,
                                    Function<BeanLoggerDefinition<TLocal>,
                                            ? extends ObjectChangesLoggerFactory<TLocal,
                                                    ? extends ObjectChangesLogger<TLocal>>> loggerFactory,
                                    TLocal before, TLocal after) {

    if (!started) {
      throw new IllegalStateException("not started");
    }
    LOG.info(String.format(MSG_AUDIT, txtAction, entity.getObjectType(), entity.getPrimaryKey(local),
            changes.getAction()));

    // do audit item
    updatedItems.add(new AuditItem<>(changes,
            loggerFactory.apply(entity.getLoggerDefinition()).createLogger(),
            before, after));
  }

  /**
   * Pairs one object logger with the shared collector; the before state is captured in the
   * constructor, while only the after reference is kept for commit.
   */
  private static class AuditItem<TLocal> {

    private final TransactionChangesCollector changes;
    private final ObjectChangesLogger<TLocal> logger;
    private final TLocal after;

    public AuditItem(TransactionChangesCollector changes, ObjectChangesLogger<TLocal> logger, TLocal before, TLocal after) {
      this.changes = changes;
      this.logger = logger;
      this.after = after;
      logger.doSnapshot(before);
    }

    public void commit() {
      logger.fixChanges(after, changes);
    }
  }
}
