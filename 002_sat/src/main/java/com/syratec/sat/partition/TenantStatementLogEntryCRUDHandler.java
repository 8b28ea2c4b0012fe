/*
 * Seam CRUD handler for statement log entries. Each AcctLogEntryLocal is converted with
 * TenantStmtLogEntryCRUDItem::new. Preparing, creating and updating throw
 * UnsupportedOperationException. doDelete is not overridden, so deletion follows EJBCRUDHandler's
 * own behaviour.
 */
package com.syratec.sat.partition;

import com.syratec.inf.acct.interfaces.AcctLogEntryLocal;
import com.syratec.inf.acct.interfaces.AcctLogEntryLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.Name;

@Name("tenantStatementLogEntryCRUDHandler")
public class TenantStatementLogEntryCRUDHandler
    extends EJBCRUDHandler<AcctLogEntryLocalHome, AcctLogEntryLocal, TenantStmtLogEntryCRUDItem, Long> {

  public TenantStatementLogEntryCRUDHandler() {
    // Binds the log-entry entity type to the converter used for every loaded entry.
    super(Entity.ACCOUNT_LOG_ENTRY, TenantStmtLogEntryCRUDItem::new);
  }

  @Override
  public TenantStmtLogEntryCRUDItem prepareNewItem() throws KnownException {
    throw new UnsupportedOperationException();
  }

  @Override
  protected Long doCreate(TenantStmtLogEntryCRUDItem item) throws CreateException, KnownException {
    throw new UnsupportedOperationException();
  }

  @Override
  protected void doUpdate(AcctLogEntryLocal object, TenantStmtLogEntryCRUDItem item) throws KnownException {
    throw new UnsupportedOperationException();
  }

}
