/*
 * Wraps a transaction so that auditing follows its lifecycle: begin starts the transaction and
 * then the auditor, commit logs the audited changes before committing the transaction, and
 * rollback, end and close discard the auditor's state before passing the call on. The helper
 * methods load an entity and record it with the auditor, so callers should invoke them before
 * changing the object.
 */
package com.syratec.sat.audit;

import com.syratec.datamodel.Transaction;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.IEntity;

/**
 * Represents decorator for transaction which supports auditing.
 */
public class AuditableTransaction implements Transaction {

  private final Transaction tx;
  private final IAuditor auditor;

  public AuditableTransaction(Transaction tx, IAuditor auditor) {
    this.tx = tx;
    this.auditor = auditor;
  }


  public IAuditor getAuditor() {
    return auditor;
  }

  // audit helper methods
  public <TLocal, TKey> TLocal auditCreation(IEntity<?, TLocal, TKey> entity, TLocal local) {
    auditor.auditCreation(entity, local);
    return local;
  }

  public <TLocal, TKey> TLocal auditRemoval(IEntity<?, TLocal, TKey> entity, TKey id)
          throws DBObjectNotFoundException {
    // find throws DBObjectNotFoundException for an unknown id, in which case nothing is audited.
    TLocal local = entity.find(id);
    auditor.auditRemoval(entity, local);
    return local;
  }

  public <TLocal, TKey> TLocal auditUpdate(IEntity<?, TLocal, TKey> entity, TKey id)
          throws DBObjectNotFoundException {
    TLocal local = entity.find(id);
    auditor.auditUpdate(entity, local);
    return local;
  }

  // transactional interface methods
  public void begin() {
    tx.begin();
    auditor.begin();
  }

  public void commit() {
    // If the auditor's commit throws, tx.commit is not reached.
    auditor.commit();
    tx.commit();
  }

  public void rollback() {
    auditor.end();
    tx.rollback();
  }

  public void setRollbackOnly() {
    tx.setRollbackOnly();
  }

  public int getStatus() {
    return tx.getStatus();
  }

  public void setTransactionTimeout(int seconds) {
    tx.setTransactionTimeout(seconds);
  }

  public void end() {
    auditor.end();
    tx.end();
  }

  public void close() {
    auditor.end();
    tx.close();
  }
}
