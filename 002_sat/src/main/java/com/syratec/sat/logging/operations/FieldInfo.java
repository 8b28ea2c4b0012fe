/*
 * Immutable, serializable snapshot of one logged field change, taken from a FieldLogInfoLocal and
 * read through the NamedObject name and the two value getters.
 */
package com.syratec.sat.logging.operations;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.logging.interfaces.FieldLogInfoLocal;
import com.syratec.logging.interfaces.MetaFieldLocal;
import com.syratec.util.FieldAppender;

import java.io.Serializable;

/**
 * One changed field of a logged object: its name and its values before and after the change.
 */
public final class FieldInfo implements NamedObject, Serializable {

    private final String name;
    private final String oldValue;
    private final String newValue;

    /**
     * The name comes from the meta field and is null when the change has none. Old and new values
     * are copied as they are, nulls included.
     */
    public FieldInfo(FieldLogInfoLocal local) {
        MetaFieldLocal metaField = local.getMetaField();
        this.name = metaField == null ? null : metaField.getName();
        this.oldValue = local.getOldValue();
        this.newValue = local.getNewValue();
    }

    @Override
    public String getName() {
        return name;
    }

    public String getOldValue() {
        return oldValue;
    }

    public String getNewValue() {
        return newValue;
    }

    @Override
    public String toString() {
        // The text form is built by FieldAppender.objectToString from this object.
        return FieldAppender.objectToString(this);
    }
}
