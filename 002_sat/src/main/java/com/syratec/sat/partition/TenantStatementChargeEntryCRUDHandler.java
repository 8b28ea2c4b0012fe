/*
 * Seam CRUD handler for statement charge entries. Each AcctStmtEntryLocal is converted with
 * TenantStmtChargeEntryCRUDItem::new. Preparing, creating and updating throw
 * UnsupportedOperationException. doDelete is not overridden, so deletion follows EJBCRUDHandler's
 * own behaviour.
 */
package com.syratec.sat.partition;

import com.syratec.inf.acct.interfaces.AcctStmtEntryLocal;
import com.syratec.inf.acct.interfaces.AcctStmtEntryLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.Name;

@Name("tenantStatementServiceChargeCRUDHandler")
public class TenantStatementChargeEntryCRUDHandler
    extends EJBCRUDHandler<AcctStmtEntryLocalHome, AcctStmtEntryLocal, TenantStmtChargeEntryCRUDItem, Long> {

  public TenantStatementChargeEntryCRUDHandler() {
    // Binds the statement-entry entity type to the converter used for every loaded charge.
    super(Entity.ACCOUNT_STATEMENT_ENTRY, TenantStmtChargeEntryCRUDItem::new);
  }

  @Override
  public TenantStmtChargeEntryCRUDItem prepareNewItem() throws KnownException {
    throw new UnsupportedOperationException();
  }

  @Override
  protected Long doCreate(TenantStmtChargeEntryCRUDItem item) throws CreateException, KnownException {
    throw new UnsupportedOperationException();
  }

  @Override
  protected void doUpdate(AcctStmtEntryLocal object, TenantStmtChargeEntryCRUDItem item) throws KnownException {
    throw new UnsupportedOperationException();
  }

}
