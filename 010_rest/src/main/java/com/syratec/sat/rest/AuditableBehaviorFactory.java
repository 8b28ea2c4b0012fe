/*
 * Builds the transaction and the CRUD handler for one audited REST call. createTransaction pairs a
 * new CRUD transaction with an auditor tagged with the REST API application and the action given
 * at construction. createCRUDHandler then takes that transaction's auditor and wraps a handler
 * made from the configured component class, so it expects a transaction that createTransaction
 * produced.
 */
package com.syratec.sat.rest;

import com.syratec.datamodel.TransactionUtils;
import com.syratec.logging.Action;
import com.syratec.logging.Application;
import com.syratec.sat.CRUDTransaction;
import com.syratec.sat.audit.AuditableTransaction;
import com.syratec.sat.audit.Auditor;
import com.syratec.sat.crud.AuditableCRUDHandler;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.CRUDHandlerComponentFactory;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.seam.SeamUtils;

import javax.ejb.EJBLocalObject;

public class AuditableBehaviorFactory<TLocalHome, TLocal extends EJBLocalObject, TCRUDItem extends CRUDItem<TKey>, TKey> implements BehaviorFactory<TCRUDItem, TKey, AuditableTransaction> {

    private final Class<? extends EJBCRUDHandler<TLocalHome, TLocal, TCRUDItem, TKey>> crudHandlerComponentClass;
    private final Action loggingAction;

    public AuditableBehaviorFactory(Class<? extends EJBCRUDHandler<TLocalHome, TLocal, TCRUDItem, TKey>> crudHandlerComponentClass, Action loggingAction) {
        this.crudHandlerComponentClass = crudHandlerComponentClass;
        this.loggingAction = loggingAction;
    }

    @Override
    public AuditableTransaction createTransaction() {
        return new AuditableTransaction(
                new CRUDTransaction(TransactionUtils.getNewTransaction()),
                new Auditor(Application.SAT_REST_API, loggingAction)
        );
    }

    @Override
    public CRUDHandler<TCRUDItem, TKey> createCRUDHandler(AuditableTransaction transaction) {
        // The inner handler comes from the component factory. The entity handed to the audit
        // wrapper is read from the Seam component looked up by the same class.
        CRUDHandler<TCRUDItem, TKey> crudHandler = new CRUDHandlerComponentFactory<>(crudHandlerComponentClass).create();
        return new AuditableCRUDHandler<>(((EJBCRUDHandler<TLocalHome, TLocal, TCRUDItem, TKey>) SeamUtils.getComponent(crudHandlerComponentClass)).getEntity(), crudHandler, transaction.getAuditor());
    }
}
