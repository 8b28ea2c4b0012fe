package com.syratec.sat.searchbuilder;

import com.syratec.logging.MetaElement;
import com.syratec.sat.search.advanced.Operation;
import com.syratec.util.FieldAppender;

import java.io.Serializable;
import java.util.Collection;

/**
 * Application object property that can be used in search -- enumeration, basic data type or known
 * class not related to application objects directly. It has type,
 * <p/>
 * field names that should be used in query clause (metaName) and in UI (name), and set of
 * operators that accepts this data type.
 */
public class TerminalField implements MetaElement, Serializable {

    private final String name;
    private final String metaName;
    private final TerminalFieldType type;

    public TerminalField(String name, String metaName, TerminalFieldType type) {
        this.name = name;
        this.metaName = metaName;
        this.type = type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getMetaName() {
        return metaName;
    }

    public TerminalFieldType getType() {
        return type;
    }

    /**
     * type must not be null here or in getOperations.
     */
    public TypeTemplate getTypeTemplate() {
        return type.getTypeTemplate();
    }

    public Collection<Operation> getOperations() {
        return Operation.getOperationsForType(type);
    }

    /**
     * Subclasses map the stored value to a display label; the base shows it as is.
     */
    public String getUIRepresentation(final String value) {
        return value;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
