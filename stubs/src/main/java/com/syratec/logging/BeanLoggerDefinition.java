// Stand-in for the platform's audit library (com.syratec.logging): how changes of one entity are audited.
package com.syratec.logging;

import com.syratec.logging.objectlogger.ObjectChangesLogger;
import com.syratec.logging.objectlogger.ObjectChangesLoggerFactory;
import com.syratec.logging.objectlogger.ObjectRemovalLogger;
import com.syratec.logging.objectlogger.ObjectUpdateLogger;

/** The entity's meta object and the actions its creation, update and removal are logged under. */
public class BeanLoggerDefinition<T> {

    private final MetaObject<T> metaObject;
    private final Action createAction;
    private final Action updateAction;
    private final Action removeAction;

    public BeanLoggerDefinition(MetaObject<T> metaObject, Action createAction, Action updateAction, Action removeAction) {
        this.metaObject = metaObject;
        this.createAction = createAction;
        this.updateAction = updateAction;
        this.removeAction = removeAction;
    }

    public Action getCreateAction() {
        return createAction;
    }

    public Action getUpdateAction() {
        return updateAction;
    }

    public Action getRemoveAction() {
        return removeAction;
    }

    public ObjectChangesLoggerFactory<T, ObjectChangesLogger<T>> getCreationFactory() {
        return () -> ObjectChangesLogger.forCreation(metaObject);
    }

    public ObjectChangesLoggerFactory<T, ObjectUpdateLogger<T>> getUpdateFactory() {
        return () -> new ObjectUpdateLogger<>(metaObject);
    }

    public ObjectChangesLoggerFactory<T, ObjectRemovalLogger<T>> getRemovalFactory() {
        return () -> new ObjectRemovalLogger<>(metaObject);
    }
}
