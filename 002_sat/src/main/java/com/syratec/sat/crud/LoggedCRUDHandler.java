/*
 * Performs create, read, update and delete of one entity type inside a joinable transaction, with
 * every write bracketed by an auditor. Subclasses supply doCreate and doUpdate, while delete has
 * an overridable default in doDelete. The final public write methods keep a fixed order: begin the
 * audit, find the object, take a snapshot, record the audit, apply the change, commit the auditor,
 * commit the transaction. The extractor turns a local entity object into the item handed back to
 * callers. The transaction manager and the auditor factory can both be replaced through setters.
 */
package com.syratec.sat.crud;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.logging.Action;
import com.syratec.logging.Application;
import com.syratec.sat.DBObjectCreateException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.audit.Auditor;

import java.util.function.Function;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

/**
 * <p>
 * CRUD Handlers for entities with logging and transaction support.
 * </p>
 *
 */
public abstract class LoggedCRUDHandler<TLocalHome, TLocalObject extends EJBLocalObject & NamedObject, TItem extends CRUDItem<Long>> implements CRUDHandlerLongKey<TItem> {

    private IEntity<TLocalHome, TLocalObject, Long> entity;
    private Function<TLocalObject, TItem> extractor;
    /**
     * Defaults to a fresh manager; setTransactionManager replaces it for calls made afterwards.
     */
    private TransactionManager transactionManager = new TransactionManager();
    /**
     * Maps the logger definition's action for the operation to a new Auditor, so each write call
     * gets its own auditor.
     */
    private Function<Action, Auditor> auditorFactory;

    /**
     * Returns the primary key of the newly created object, which create then looks up again
     * through the entity.
     */
    protected abstract long doCreate(TItem item) throws CreateException, KnownException;
    protected abstract void doUpdate(TLocalObject local, TItem item) throws KnownException;

    public LoggedCRUDHandler(IEntity<TLocalHome, TLocalObject, Long> entity, Function<TLocalObject, TItem> extractor) {
        this.entity = entity;
        this.extractor = extractor;
        auditorFactory = action -> new Auditor(Application.SAT, action);
    }

    public void setTransactionManager(TransactionManager transactionManager) {
        this.transactionManager = transactionManager;
    }

    protected IEntity<TLocalHome, TLocalObject, Long> getEntity() {
        return entity;
    }

    protected TLocalHome getLocalHome() {
        return entity.getHome();
    }

    public TItem read(Long objectId) throws KnownException {
        try(Transaction t = transactionManager.beginJoinableTransaction()) {
            // Read joins or opens a transaction but never commits it; the result is whatever the
            // extractor builds from the found object.
            return extractor.apply(entity.find(objectId));
        }
    }

    protected void doDelete(TLocalObject local) throws KnownException {
        EJBFinders.removeLocalObject(local, entity.getObjectType(), local.getName());
    }

    public final TItem delete(Long objectId) throws KnownException {
        try(Transaction t = transactionManager.beginJoinableTransaction()) {
            Auditor auditor = auditorFactory.apply(entity.getLoggerDefinition().getRemoveAction());
            auditor.begin();

            TLocalObject local = entity.find(objectId);
            // The item is extracted before doDelete, so the returned value holds the object's
            // state from before the removal.
            TItem item = extractor.apply(local);
            auditor.auditRemoval(entity, local);

            doDelete(local);
            auditor.commit();
            // The transaction commit is reached only when auditing and the change succeed; on any
            // exception the try block closes the transaction without it.
            t.commit();
            return item;
        }
    }

    public final TItem update(TItem item) throws KnownException {
        try(Transaction t = transactionManager.beginJoinableTransaction()) {
            Auditor auditor = auditorFactory.apply(entity.getLoggerDefinition().getUpdateAction());
            auditor.begin();

            TLocalObject local = entity.find(item.getId());
            // Update returns this pre-change snapshot, not the updated state; auditUpdate below
            // also runs before doUpdate touches the object.
            TItem beforeUpdate = extractor.apply(local);
            auditor.auditUpdate(entity, local);

            doUpdate(local, item);
            auditor.commit();
            t.commit();
            return beforeUpdate;
        }
    }

    public final Long create(TItem item) throws KnownException {
        try(Transaction t = transactionManager.beginJoinableTransaction()) {
            Auditor auditor = auditorFactory.apply(entity.getLoggerDefinition().getCreateAction());
            auditor.begin();

            TLocalObject local = entity.find(doCreate(item));
            auditor.auditCreation(entity, local);
            auditor.commit();

            // The returned id is read back from the found object rather than taken directly from
            // doCreate's result.
            long id = entity.getPrimaryKey(local);
            t.commit();
            return id;
        } catch (CreateException e) {
            // A CreateException from doCreate is reported as DBObjectCreateException carrying the
            // entity's object type.
            throw new DBObjectCreateException(entity.getObjectType(), e);
        }
    }

    /**
     * @param auditorFactory creates the auditor for an audited action;
     * in testing create auditor you need.
     */
    public void setAuditorFactory(Function<Action, Auditor> auditorFactory) {
        this.auditorFactory = auditorFactory;
    }
}
