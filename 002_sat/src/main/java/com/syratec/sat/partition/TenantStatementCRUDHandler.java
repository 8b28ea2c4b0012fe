/*
 * Seam CRUD handler for account statements that supports reading only. The base handler gets the
 * statement entity type and PartitionStatementDetails::new, which turns each loaded AcctStmtLocal
 * into a PartitionStatementDetails. Preparing, creating, updating and deleting all throw
 * UnsupportedOperationException.
 */
package com.syratec.sat.partition;

import com.syratec.inf.acct.interfaces.AcctStmtLocal;
import com.syratec.inf.acct.interfaces.AcctStmtLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.Name;

@Name("tenantStatementCRUDHandler")
public class TenantStatementCRUDHandler
    extends EJBCRUDHandler<AcctStmtLocalHome, AcctStmtLocal, PartitionStatementDetails, Long> {

  public TenantStatementCRUDHandler() {
    // The constructor reference converts every loaded statement, which also computes its credit
    // and debit totals.
    super(Entity.ACCOUNT_STATEMENT, PartitionStatementDetails::new);
  }

  @Override
  public PartitionStatementDetails prepareNewItem() throws KnownException {
    throw new UnsupportedOperationException();
  }

  @Override
  protected Long doCreate(PartitionStatementDetails item) throws CreateException, KnownException {
    throw new UnsupportedOperationException();
  }

  @Override
  protected void doUpdate(AcctStmtLocal object, PartitionStatementDetails item) throws KnownException {
    throw new UnsupportedOperationException();
  }

  @Override
  protected void doDelete(AcctStmtLocal object) throws KnownException {
    throw new UnsupportedOperationException();
  }

}
