// Stand-in for the platform's audit library (com.syratec.logging): the object changes of one audited transaction.
package com.syratec.logging;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.logging.interfaces.FieldLogInfoLocal;
import com.syratec.logging.interfaces.FieldLogInfoLocalHome;
import com.syratec.logging.interfaces.ITransactionChangesCollector;
import com.syratec.logging.interfaces.MetaObjectLocal;
import com.syratec.logging.interfaces.ObjectLogInfoLocal;
import com.syratec.logging.interfaces.ObjectLogInfoLocalHome;
import com.syratec.logging.interfaces.RelationLogInfoLocalHome;
import com.syratec.logging.interfaces.TransactionLogInfoLocal;
import com.syratec.logging.interfaces.TransactionLogInfoLocalHome;
import com.syratec.util.JndiUtils;

/**
 * Collects object changes and, on {@link #logChanges()}, writes them to the audit log through the logging entities
 * (in the thread's transaction): one transaction record (user, application, action, purpose, time), one object record
 * per changed object, one field record per changed field and a relation record (the new related object's id) per changed reference.
 * Nothing is written when no object changed.
 */
public class TransactionChangesCollector implements ITransactionChangesCollector {

    private final UserMainLocal user;
    private final Application application;
    private final Action action;
    private final String purpose;
    private final List<ObjectChangesCollector> objects = new ArrayList<>();

    public TransactionChangesCollector(UserMainLocal user, Application application, Action action, String purpose) {
        this.user = user;
        this.application = application;
        this.action = action;
        this.purpose = purpose;
    }

    public Action getAction() {
        return action;
    }

    public void addModifiedObject(ObjectChangesCollector object) {
        objects.add(object);
    }

    /** Writes the collected changes (then forgets them). */
    public void logChanges() {
        if (objects.isEmpty()) {
            return;
        }
        TransactionLogInfoLocal transaction = AuditStore.create(() -> JndiUtils.home(TransactionLogInfoLocalHome.class)
                .create(user, application.getEJBApp(), action.getEJBAction(), purpose));
        ObjectLogInfoLocalHome objectHome = JndiUtils.home(ObjectLogInfoLocalHome.class);
        FieldLogInfoLocalHome fieldHome = JndiUtils.home(FieldLogInfoLocalHome.class);
        RelationLogInfoLocalHome relationHome = JndiUtils.home(RelationLogInfoLocalHome.class);
        for (ObjectChangesCollector object : objects) {
            MetaObject<?> metaObject = object.getMetaObject();
            MetaObjectLocal metaObjectRow = metaObject.getEJBMetaElement();
            ObjectLogInfoLocal objectLog = AuditStore.create(() -> objectHome.create(transaction, metaObjectRow,
                    object.getObjectId(), object.getObjectName(), object.getChangeType().getDBValue()));
            for (ObjectChangesCollector.FieldChange change : object.getFieldChanges()) {
                FieldLogInfoLocal fieldLog = AuditStore.create(() -> fieldHome.create(objectLog,
                        change.field.getEJBMetaField(metaObject, metaObjectRow), change.oldValue, change.newValue));
                Long newId = asLong(change.newId);
                if (newId != null) {
                    AuditStore.create(() -> relationHome.create(fieldLog, newId));
                }
            }
        }
        objects.clear();
    }

    /** Writes the collected changes; the connection's work and the log share the thread's transaction. */
    public void logChanges(Connection conn) {
        logChanges();
    }

    private static Long asLong(Object id) {
        return id instanceof Number ? ((Number) id).longValue() : null;
    }
}
