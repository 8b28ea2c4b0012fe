/*
 * Maps Java value types to search field types. Each constant carries a type name used in error
 * messages, a UI template and a converter from the string form, with wrapper and primitive pairs
 * sharing name and template. getByClass selects a constant by the identity of the Java class, and
 * convertToNativeType parses a string into that type.
 */
package com.syratec.sat.searchbuilder;

import com.syratec.inf.interfaces.KnownException;

import java.util.function.Function;

/**
 * Data types of terminal properties of object.
 */
public enum TerminalFieldType {
    // Class, type name, UI template, converter
    STRING(String.class, "string", TypeTemplate.SIMPLE, s -> s),
    /**
     * Boolean.valueOf never throws: any text other than true, ignoring case, converts to false.
     */
    BOOLEAN(Boolean.class, "boolean", TypeTemplate.COMBOBOX, Boolean::valueOf),
    PRIMITIVE_BOOLEAN(Boolean.TYPE, "boolean", TypeTemplate.COMBOBOX, Boolean::valueOf),
    LONG(Long.class, "big-integer", TypeTemplate.SIMPLE, Long::valueOf),
    PRIMITIVE_LONG(Long.TYPE, "big-integer", TypeTemplate.SIMPLE, Long::valueOf),
    INTEGER(Integer.class, "integer", TypeTemplate.SIMPLE, Integer::valueOf),
    PRIMITIVE_INT(Integer.TYPE, "integer", TypeTemplate.SIMPLE, Integer::valueOf),
    /**
     * Only primitive byte is listed, so getByClass(Byte.class) finds no constant.
     */
    PRIMITIVE_BYTE(Byte.TYPE, "byte", TypeTemplate.SIMPLE, Byte::valueOf),
    FLOAT(Float.class, "number", TypeTemplate.SIMPLE, Float::valueOf),
    PRIMITIVE_FLOAT(Float.TYPE, "number", TypeTemplate.SIMPLE, Float::valueOf),
    DOUBLE(Double.class, "number", TypeTemplate.SIMPLE, Double::valueOf),
    PRIMITIVE_DOUBLE(Double.TYPE, "number", TypeTemplate.SIMPLE, Double::valueOf),
    // special flag types
    LONG_FLAGS(null, "flags", TypeTemplate.COMBOBOX, Long::valueOf),

    ;

    private static final String MSG_NOT_VALID_VALUE = "\"%1$s\" isn't a valid %2$s value";

    private final Class<?> cls;
    private final TypeTemplate typeTemplate;
    private final String typeName;
    private final Function converter;

    /**
     * Converts string presentation to terminal field type.
     * Throws exception if the value can't be converted to this type.
     *
     * @param value string presentation, may be null
     * @return converted value, or null for null input
     * @throws com.syratec.inf.interfaces.KnownException
     */
    public Object convertToNativeType(String value) throws KnownException {
        // Only NumberFormatException is wrapped: LONG.convertToNativeType("12x") throws a
        // KnownException with the message "12x" isn't a valid big-integer value.
        try {
            return converter.apply(value);
        } catch (NumberFormatException e) {
            throw KnownException.createFmt(e, MSG_NOT_VALID_VALUE,
                    value, typeName);
        }
    }

    private <T> TerminalFieldType(Class<T> cls, String typeName, TypeTemplate typeTemplate, Function<String, T> converter) {
        this.cls = cls;
        this.typeName = typeName;
        this.typeTemplate = typeTemplate;
        // The typed converter is wrapped in a raw Function so all constants share one field; null
        // input returns null without calling it.
        this.converter = v -> v == null ? null : converter.apply((String) v);
    }

    public TypeTemplate getTypeTemplate() {
        return this.typeTemplate;
    }

    /**
     * Compares classes by identity and returns the first match, or null if none matches.
     * LONG_FLAGS has a null class, so a null argument returns LONG_FLAGS.
     */
    public static TerminalFieldType getByClass(final Class<?> cls) {
        for (TerminalFieldType terminalFieldType : TerminalFieldType.values()) {
            if (terminalFieldType.cls == cls) {
                return terminalFieldType;
            }
        }
        return null;
    }
}
