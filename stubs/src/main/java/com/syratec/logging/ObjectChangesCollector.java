// Stand-in for the platform's audit library (com.syratec.logging): the changed fields of one audited object.
package com.syratec.logging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One object's change (create, update or remove) with the old and new text of each changed field. */
public class ObjectChangesCollector {

    private final String objectId;
    private final String objectName;
    private final MetaObject<?> metaObject;
    private final ChangeType changeType;
    private final List<FieldChange> fieldChanges = new ArrayList<>();

    public ObjectChangesCollector(TransactionChangesCollector changes, String objectId, String objectName,
                                  MetaObject<?> metaObject, ChangeType changeType) {
        this.objectId = objectId;
        this.objectName = objectName;
        this.metaObject = metaObject;
        this.changeType = changeType;
    }

    public void addSimpleFieldUpdate(MetaField<?> field, String oldValue, String newValue) {
        fieldChanges.add(new FieldChange(field, oldValue, newValue, null));
    }

    String getObjectId() {
        return objectId;
    }

    String getObjectName() {
        return objectName;
    }

    MetaObject<?> getMetaObject() {
        return metaObject;
    }

    ChangeType getChangeType() {
        return changeType;
    }

    List<FieldChange> getFieldChanges() {
        return Collections.unmodifiableList(fieldChanges);
    }

    /**
     * The change from before to after (objects read by {@link Snapshot#of}); null when an update changed no field.
     * Used by the object loggers.
     */
    public static <T> ObjectChangesCollector compare(TransactionChangesCollector changes, MetaObject<T> metaObject,
                                                     ChangeType changeType, Snapshot<T> before, Snapshot<T> after) {
        Snapshot<T> identity = after.objectId != null ? after : before;
        ObjectChangesCollector collector = new ObjectChangesCollector(changes, identity.objectId, identity.objectName,
                metaObject, changeType);
        for (MetaField<T> field : metaObject.getMetaFields()) {
            MetaField.Value oldValue = before.values.getOrDefault(field, MetaField.Value.NONE);
            MetaField.Value newValue = after.values.getOrDefault(field, MetaField.Value.NONE);
            if (!oldValue.sameAs(newValue)) {
                collector.fieldChanges.add(new FieldChange(field, oldValue.text, newValue.text, newValue.relatedId));
            }
        }
        if (changeType == ChangeType.UPDATE && collector.fieldChanges.isEmpty()) {
            return null;
        }
        return collector;
    }

    /** The audited fields of an object at one moment (all empty for a null object). Used by the object loggers. */
    public static final class Snapshot<T> {
        private final String objectId;
        private final String objectName;
        private final Map<MetaField<T>, MetaField.Value> values = new LinkedHashMap<>();

        private Snapshot(String objectId, String objectName) {
            this.objectId = objectId;
            this.objectName = objectName;
        }

        public static <T> Snapshot<T> of(MetaObject<T> metaObject, T object) {
            if (object == null) {
                return new Snapshot<>(null, null);
            }
            Snapshot<T> snapshot = new Snapshot<>(metaObject.idOf(object), metaObject.nameOf(object));
            for (MetaField<T> field : metaObject.getMetaFields()) {
                snapshot.values.put(field, field.read(object));
            }
            return snapshot;
        }
    }

    static final class FieldChange {
        final MetaField<?> field;
        final String oldValue;
        final String newValue;
        final Object newId;

        FieldChange(MetaField<?> field, String oldValue, String newValue, Object newId) {
            this.field = field;
            this.oldValue = oldValue;
            this.newValue = newValue;
            this.newId = newId;
        }
    }
}
