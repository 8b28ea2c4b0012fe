package com.syratec.sat.audit;

import com.syratec.sat.IEntity;

/**
 * Lifecycle is begin, any number of audit calls, then commit or end. Shown implementations throw
 * on audit calls before begin.
 */
public interface IAuditor {
  /**
   * Starts auditing. Should be called before audition methods.
   */
  void begin();

  /**
   * Commits audited changes.
   */
  void commit();

  /**
   * Ends auditing.
   */
  void end();

  <TLocal, TKey>void auditUpdate(IEntity<?, TLocal, TKey> entity, TLocal local);

  <TLocal, TKey>void auditRemoval(IEntity<?, TLocal, TKey> entity, TLocal local);

  <TLocal, TKey>void auditCreation(IEntity<?, TLocal, TKey> entity, TLocal local);
}
