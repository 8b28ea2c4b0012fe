/*
 * Groups audits of several entities into one unit of work, creating a separate single-action
 * auditor for each audited object. begin opens an empty list, and each audit call builds, begins
 * and stores a child auditor for the entity's create, update or remove action. commit commits
 * every child in the order they were added, and end drops them without committing. Audit calls
 * outside begin…commit throw IllegalStateException.
 */
package com.syratec.sat.audit;

import com.syratec.logging.Action;
import com.syratec.logging.Application;
import com.syratec.sat.IEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Function;

/**
 * Represents auditor which supports auditing action from {@link Action} enum.
 */
public class ActionAuditor implements IAuditor {

  private final Function<Action, IAuditor> auditorFactory;
  private Collection<IAuditor> auditors;
  private boolean started = false;

  public ActionAuditor() {
    this(action -> new Auditor(Application.SAT, action));
  }

  /**
   * Package-private so another factory can be supplied; the public constructor builds an Auditor
   * for the SAT application.
   */
  ActionAuditor(Function<Action, IAuditor> auditorFactory) {
    this.auditorFactory = auditorFactory;
  }

  public void begin() {
    if (started) {
      throw new IllegalStateException("already started");
    }
    auditors = new ArrayList<>();
    started = true;
  }

  public void commit() {
    if (!started) {
      throw new IllegalStateException("not started");
    }
    auditors.forEach(IAuditor::commit);
    auditors = null;
    started = false;
  }

  /**
   * Discards the children without calling their commit or end, so their pending changes are never
   * logged.
   */
  public void end() {
    auditors = null;
    started = false;
  }

  public <TLocal, TKey> void auditUpdate(IEntity<?, TLocal, TKey> entity, TLocal local) {
    createAuditor(entity.getLoggerDefinition().getUpdateAction())
            .auditUpdate(entity, local);
  }

  public <TLocal, TKey> void auditRemoval(IEntity<?, TLocal, TKey> entity, TLocal local) {
    createAuditor(entity.getLoggerDefinition().getRemoveAction())
            .auditRemoval(entity, local);
  }

  public <TLocal, TKey> void auditCreation(IEntity<?, TLocal, TKey> entity, TLocal local) {
    createAuditor(entity.getLoggerDefinition().getCreateAction())
            .auditCreation(entity, local);
  }

  private IAuditor createAuditor(Action loggingAction) {
    if (!started) {
      throw new IllegalStateException("not started");
    }
    IAuditor auditor = auditorFactory.apply(loggingAction);
    auditor.begin();
    auditors.add(auditor);
    return auditor;
  }
}
