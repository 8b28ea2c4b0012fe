package com.syratec.sat;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.logging.Action;
import com.syratec.logging.Application;
import com.syratec.sat.audit.AuditableTransaction;
import com.syratec.sat.audit.Auditor;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("transactionManager")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class TransactionManager {

    /* Start a new transaction logged as CRUD transaction */
    public Transaction beginCRUDTransaction() {
        // Wrapping marks the transaction to be logged as CRUD.
        return wrap(TransactionUtils.beginNewTransaction());
    }

    /* Get a new transaction logged as CRUD transaction */
    public Transaction getCRUDTransaction() {
        return wrap(TransactionUtils.getNewTransaction());
    }

    /*
     * It is the client responsibility to select the right kind of transaction ({@link
     * TransactionUtils#beginJoinableTransaction()} or {@link TransactionUtils#beginNewTransaction()}).
     */
    public Transaction beginJoinableTransaction() {
        // Returned unwrapped, so it is not logged as CRUD.
        return TransactionUtils.beginJoinableTransaction();
    }

    /*
     * It is the client responsibility to select the right kind of transaction ({@link
     * TransactionUtils#beginJoinableTransaction()} or {@link TransactionUtils#beginNewTransaction()}).
     */
    public Transaction beginNewTransaction() {
        return TransactionUtils.beginNewTransaction();
    }

    public Transaction getNewTransaction() {
        return TransactionUtils.getNewTransaction();
    }

    public boolean isInTransaction() {
        return TransactionUtils.isInTransaction();
    }

    /* Return an auditable CRUD transaction audited for the given application and action. */
    public AuditableTransaction getAuditableTransaction(Application application, Action action) {
        // Not yet begun; the Auditor ties audit entries to this application and action.
        return new AuditableTransaction(getCRUDTransaction(), new Auditor(application, action));
    }

    /* Start and return a new auditable transaction for the SAT application. */
    public AuditableTransaction beginAuditableTransaction(Action action) {
        AuditableTransaction tx = getAuditableTransaction(Application.SAT, action);
        // getAuditableTransaction returns an unstarted transaction, so it must be begun here
        // before handing it out.
        tx.begin();
        return tx;
    }

    private static Transaction wrap(Transaction t) {
        return new CRUDTransaction(t);
    }
}
