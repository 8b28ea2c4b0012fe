// Stand-in for the platform's audit library (com.syratec.logging.objectlogger): records what changed in one object.
package com.syratec.logging.objectlogger;

import com.syratec.logging.ChangeType;
import com.syratec.logging.MetaObject;
import com.syratec.logging.ObjectChangesCollector;
import com.syratec.logging.TransactionChangesCollector;

/**
 * {@link #doSnapshot} reads the audited fields before the change (null for a new object), {@link #fixChanges}
 * compares them with the object after it (null for a removed one) and adds the object with its changed fields to
 * the transaction's changes; an update that changed no field adds nothing.
 */
public abstract class ObjectChangesLogger<T> {

    private final MetaObject<T> metaObject;
    private final ChangeType changeType;
    private ObjectChangesCollector.Snapshot<T> before;

    protected ObjectChangesLogger(MetaObject<T> metaObject, ChangeType changeType) {
        this.metaObject = metaObject;
        this.changeType = changeType;
    }

    /** The logger of a new object. */
    public static <T> ObjectChangesLogger<T> forCreation(MetaObject<T> metaObject) {
        return new ObjectChangesLogger<T>(metaObject, ChangeType.CREATE) {
        };
    }

    public void doSnapshot(T object) {
        before = ObjectChangesCollector.Snapshot.of(metaObject, object);
    }

    public void fixChanges(T object, TransactionChangesCollector changes) {
        ObjectChangesCollector.Snapshot<T> after = ObjectChangesCollector.Snapshot.of(metaObject, object);
        ObjectChangesCollector.Snapshot<T> previous = before == null ? ObjectChangesCollector.Snapshot.of(metaObject, null) : before;
        ObjectChangesCollector collector = ObjectChangesCollector.compare(changes, metaObject, changeType, previous, after);
        if (collector != null) {
            changes.addModifiedObject(collector);
        }
    }
}
