/*
 * A terminal field whose values come from a fixed list of id and name pairs, shown as a combobox.
 * Ids are held as strings: the boolean and long-flag factories convert their typed ids with
 * String.valueOf. getUIRepresentation maps a stored string id back to its display name. The
 * allowed operations are supplied per instance instead of being derived from the type.
 */
package com.syratec.sat.searchbuilder;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.search.advanced.Operation;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class PredefinedListTerminalField extends TerminalField {

    private static final String BOOLEAN_TRUE = "ENABLED";
    private static final String BOOLEAN_FALSE = "DISABLED";
    
    /**
     * Shared boolean choices; after convert their ids become the strings true and false.
     */
    private static final List<NamedIdObject<Boolean>> BOOL_LIST = Arrays.asList(
            NamedIdObject.Factory.create(Boolean.TRUE, BOOLEAN_TRUE),
            NamedIdObject.Factory.create(Boolean.FALSE, BOOLEAN_FALSE));

    private final boolean nullable;
    private final List<NamedIdObject<String>> list;
    private final Collection<Operation> operations;

    /**
     * Boolean fields are never nullable and use the operations registered for BOOLEAN.
     */
    public static PredefinedListTerminalField createBoolean(String name, String metaName) {
        return new PredefinedListTerminalField(name, metaName,
                TerminalFieldType.BOOLEAN, false,
                convert(BOOL_LIST), Operation.getOperationsForType(TerminalFieldType.BOOLEAN));
    }

    public static PredefinedListTerminalField createLongFlags(String name, String metaName, final Collection<NamedIdObject<Long>> flags) {
        return new PredefinedListTerminalField(name, metaName,
                TerminalFieldType.LONG_FLAGS, false,
                convert(flags), Operation.getOperationsForType(TerminalFieldType.LONG_FLAGS));
    }

    /**
     * Keeps each name and turns each id into a string, so a Long flag id 4 becomes "4".
     */
    private static <T> List<NamedIdObject<String>> convert(final Collection<NamedIdObject<T>> list) {
        return list.stream()
                .map(v -> NamedIdObject.Factory.create(String.valueOf(v.getId()), v.getName()))
                .collect(Collectors.toList());
    }

    /**
     * Fields built with this constructor allow only the EQUALS operation.
     */
    public PredefinedListTerminalField(String name, String metaName, TerminalFieldType type,
                                       boolean nullable, List<NamedIdObject<String>> list) {
        this(name, metaName, type, nullable, list, Collections.singletonList(Operation.EQUALS));
    }

    public PredefinedListTerminalField(String name, String metaName, TerminalFieldType type,
                                       boolean nullable, List<NamedIdObject<String>> list,
                                       Collection<Operation> operations) {
        super(name, metaName, type);
        this.nullable = nullable;
        this.list = list;
        this.operations = operations;
    }

    public boolean isNullable() {
        return nullable;
    }

    public Collection<NamedIdObject<String>> getList() {
        return list;
    }

    /**
     * Returns the name of the entry whose string id equals value, so true gives ENABLED. A value
     * not in the list, including null when no entry has a null id, is returned as it is.
     */
    @Override
    public String getUIRepresentation(final String value) {
        return list.stream()
                .filter(i -> Objects.equals(i.getId(), value))
                .findAny()
                .map(NamedObject::getName)
                .orElse(value);
    }

    @Override
    public Collection<Operation> getOperations() {
        return operations;
    }

    @Override
    public TypeTemplate getTypeTemplate() {
        return TypeTemplate.COMBOBOX;
    }
}
