/*
 * Lists the operations of the advanced search, each with a display label, the field types it
 * applies to, and a producer that turns a field path (qlValue), a raw string value and a field
 * type into a QLCondition through QLBuilder. Every producer is wrapped at construction: EQUALS
 * turns a null value into a null-check condition, while all other operations reject null with a
 * KnownException. validate runs the same producer as createQLCondition, so any conversion error
 * surfaces there, and getOperationsForType filters the operations a field type offers.
 */
package com.syratec.sat.search.advanced;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.ql.FlagsCriteria;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.searchbuilder.TerminalFieldType;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum Operation implements IOperation {
    /**
     * The only operation built with allowNullValue true, and it is offered for every field type
     * except LONG_FLAGS.
     */
    EQUALS("=", allExcept(TerminalFieldType.LONG_FLAGS), condition(QLBuilder.QLOperator.EQUAL), true),
    LESS_THAN("<", getNumericTypes(), condition(QLBuilder.QLOperator.LT)),
    LESS_EQUALS("<=", getNumericTypes(), condition(QLBuilder.QLOperator.LE)),
    GREATER_EQUALS(">=", getNumericTypes(), condition(QLBuilder.QLOperator.GE)),
    GREATER_THAN(">", getNumericTypes(), condition(QLBuilder.QLOperator.GT)),
    /**
     * The cast selects the condition overload that takes a builder method; the value is passed as
     * the raw string without type conversion.
     */
    LIKE_CI("LIKE(CI)", TerminalFieldType.STRING, condition((QLBuilderProducer<String>) QLBuilder::addCaseInsensitiveLikeCondition)),
    LIKE_CS("LIKE(CS)", TerminalFieldType.STRING, condition((QLBuilderProducer<String>) QLBuilder::addLikeCondition)),
    /**
     * The value is parsed as an INTEGER bit number and checked for the ON or OFF state.
     */
    ENABLED("ENABLED", TerminalFieldType.LONG_FLAGS, flagCondition(FlagsCriteria.FlagCriterion.ON)),
    DISABLED("DISABLED", TerminalFieldType.LONG_FLAGS, flagCondition(FlagsCriteria.FlagCriterion.OFF)),
    /**
     * A value like "1; 2;;3" becomes the converted items 1, 2 and 3 before it reaches the builder.
     */
    IN("IN", getNumericTypes(), multiValueCondition(QLBuilder::addEqualsToAnyCondition)),
    IN_CI("IN LIKE(CI)", TerminalFieldType.STRING, condition((QLBuilderProducer<String>) QLBuilder::addCaseInsensitiveLikeAnyCondition)),
    IN_CS("IN LIKE(CS)", TerminalFieldType.STRING, condition((QLBuilderProducer<String>) QLBuilder::addLikeAnyCondition));

    private final String name;
    private final Collection<TerminalFieldType> types;
    private final QLConditionProducer conditionProducer;

    private Operation(String name, Collection<TerminalFieldType> types, QLConditionProducer conditionProducer) {
        this(name, types, conditionProducer, false);
    }

    private Operation(String name, TerminalFieldType type, QLConditionProducer conditionProducer) {
        this(name, Collections.singleton(type), conditionProducer, false);
    }

    private Operation(String name, Collection<TerminalFieldType> types, QLConditionProducer conditionProducer, boolean allowNullValue) {
        this.name = name;
        // Stored as an unmodifiable copy, so neither getTypes callers nor the caller's collection
        // can change it.
        this.types = Collections.unmodifiableSet(new HashSet<>(types));
        // Null handling is fixed here once, so every producer call goes through the wrapper.
        this.conditionProducer = allowNullValue ? nullable(conditionProducer) : notNullable(conditionProducer);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public QLCondition createQLCondition(String qlValue, String value, TerminalFieldType type) throws KnownException {
        return conditionProducer.produce(qlValue, value, type);
    }

    // Validation builds a throwaway condition; the field name is irrelevant here.
    @Override
    public void validate(String value, TerminalFieldType type) throws KnownException {
        conditionProducer.produce("dummy", value, type);
    }

    public static Collection<Operation> getOperationsForType(final TerminalFieldType type) {
        // Keeps declaration order and yields an empty list when no operation supports the type.
        return Stream.of(values()).filter(o -> o.types.contains(type)).collect(Collectors.toList());
    }

    Collection<TerminalFieldType> getTypes() {
        return types;
    }

    private static QLConditionProducer condition(QLBuilder.QLOperator operator) {
        // The value is converted to the field's native type first, so a malformed value throws
        // before any condition is built.
        return (qlValue, value, type) -> new QLBuilder()
                .addCondition(qlValue, type.convertToNativeType(value), operator).getQLCondition();
    }

    private static QLConditionProducer condition(QLBuilderProducer<String> func) {
        return (qlValue, value, type) -> func.produce(new QLBuilder(), qlValue, value).getQLCondition();
    }

    private static QLConditionProducer flagCondition(FlagsCriteria.FlagCriterion flag) {
        return (qlValue, value, type) -> new QLBuilder()
                .addFlagCondition(qlValue, convertToBit(value), flag).getQLCondition();
    }

    private static int convertToBit(String value) throws KnownException {
        // INTEGER conversion gives the bit number; the cast unboxes it to int.
        return (int) TerminalFieldType.INTEGER.convertToNativeType(value);
    }

    private static QLConditionProducer nullable(QLConditionProducer producer) {
        // Only null takes the null-condition branch; an empty string still goes to the producer.
        return (qlValue, value, type) -> value == null
                ? new QLBuilder().addNullCondition(qlValue).getQLCondition()
                : producer.produce(qlValue, value, type);
    }

    private static QLConditionProducer notNullable(QLConditionProducer producer) {
        // Throws "Value can't be blank" both for a null value and when the producer returns null.
        return (qlValue, value, type) -> Optional.ofNullable(value == null
                ? null : producer.produce(qlValue, value, type))
                .orElseThrow(() -> new KnownException("Value can't be blank"));
    }

    private static QLConditionProducer multiValueCondition(QLBuilderProducer<Collection<Object>> producer) {
        return (qlValue, value, type) -> producer.produce(new QLBuilder(), qlValue, convertToMulti(value, type)).getQLCondition();
    }

    // Splits a ';'-separated list, skipping blank items.
    private static Collection<Object> convertToMulti(String value, TerminalFieldType type) throws KnownException {
        Collection<Object> values = new ArrayList<>();
        // value is never null here, since every operation using this path is wrapped by
        // notNullable; an all-blank input yields an empty collection.
        for (String item : value.split(";")) {
            final String trimmed = StrUtils.nullTrimStr(item);
            if (trimmed != null) {
                values.add(type.convertToNativeType(trimmed));
            }
        }
        return values;
    }

    private static Collection<TerminalFieldType> getNumericTypes() {
        // The boxed and primitive forms of long, int, float and double are covered alike.
        return Arrays.asList(TerminalFieldType.LONG, TerminalFieldType.PRIMITIVE_LONG, TerminalFieldType.INTEGER,
                TerminalFieldType.PRIMITIVE_INT, TerminalFieldType.FLOAT, TerminalFieldType.PRIMITIVE_FLOAT,
                TerminalFieldType.DOUBLE, TerminalFieldType.PRIMITIVE_DOUBLE);
    }

    private static Collection<TerminalFieldType> allExcept(final TerminalFieldType except) {
        // Every constant of TerminalFieldType except the given one, kept in declaration order.
        return Stream.of(TerminalFieldType.values()).filter(t -> except != t).collect(Collectors.toList());
    }

    /**
     * Builds a condition for a field path, a raw value and a field type, and may reject the value
     * with KnownException.
     */
    public interface QLConditionProducer {
        QLCondition produce(String qlValue, String value, TerminalFieldType type) throws KnownException;
    }

    /**
     * Adapts a QLBuilder method that adds a condition for a field path and an already prepared
     * value, returning the builder.
     */
    public interface QLBuilderProducer<T> {
        QLBuilder produce(QLBuilder builder, String qlValue, T value);
    }

}
