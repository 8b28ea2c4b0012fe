/*
 * Maps the REST operator symbols "=", "+" and "-" to patch calculators and applies them to typed
 * field values. convert turns a symbol into a constant. getPatchFunction picks a typed adapter for
 * a field class, and that adapter calls the matching calc overload. Each overload parses the
 * client's text operand and passes the old value and the parsed operand to the constant's
 * calculator. Parse failures become a KnownException that names the operand and the target type.
 */
package com.syratec.sat.rest.patch;

import com.syratec.inf.interfaces.KnownException;

import java.util.stream.Stream;

/**
 * This class implements operations that can be used to patch (change) model via REST API.
 * 
 * TODO: doesn't support lists!
 * 
 *
 */
public enum PatchOperator {
    /** operator is to set model value to value given by client */
    SET("=", new SetValuePatchCalculator()),
    /** operator is to increment model value by value given by client, applicable to numeric fields only, operands must be not null */
    INCREMENT("+", new IncrementValuePatchCalculator(false)),
    /** operator is to decrement model value by value given by client, applicable to numeric fields only, operands must be not null */
    DECREMENT("-", new IncrementValuePatchCalculator(true));
    
    /**
     * Symbol that clients send in the operator property. It differs for each constant, and convert
     * relies on that.
     */
    private final String restValue;
    /**
     * Calculator used by every call on this constant. INCREMENT and DECREMENT use the same class
     * and differ only in its constructor flag.
     */
    private final PatchCalculator calculator;

    PatchOperator(String restValue, PatchCalculator calculator) {
        this.restValue = restValue;
        this.calculator = calculator;
    }

    public String getRestValue() {
        return restValue;
    }
    
    /**
     * A null operand is passed on as null rather than parsed. Out-of-range text also fails: "200"
     * is outside the byte range -128..127, so Byte.valueOf throws and the client gets "200" is not
     * a valid byte value.
     */
    public Byte calc(Byte value, String operand) throws KnownException {
    	try {
    		return calculator.calc(value, operand == null ? null : Byte.valueOf(operand));
    	} catch (NumberFormatException e) {
    		throw KnownException.createFmt("\"%s\" is not a valid byte value", operand);
    	}
    }
    
    public Long calc(Long value, String operand) throws KnownException {
    	try {
    		return calculator.calc(value, operand == null ? null : Long.valueOf(operand));
    	} catch (NumberFormatException e) {
    		throw KnownException.createFmt("\"%s\" is not a valid long value", operand);
    	}
    }
    
    public Integer calc(Integer value, String operand) throws KnownException {
    	try {
    		return calculator.calc(value, operand == null ? null : Integer.valueOf(operand));
    	} catch (NumberFormatException e) {
    		throw KnownException.createFmt("\"%s\" is not a valid integer value", operand);
    	}
    }
    
    public Double calc(Double value, String operand) throws KnownException {
    	try {
    		return calculator.calc(value, operand == null ? null : Double.valueOf(operand));
    	} catch (NumberFormatException e) {
    		throw KnownException.createFmt("\"%s\" is not a valid double value", operand);
    	}
    }
    
    public Float calc(Float value, String operand) throws KnownException {
    	try {
    		return calculator.calc(value, operand == null ? null : Float.valueOf(operand));
    	} catch (NumberFormatException e) {
    		throw KnownException.createFmt("\"%s\" is not a valid float value", operand);
    	}
    }

    /**
     * Only null or "true" and "false" in any letter case are accepted. Boolean.valueOf would
     * silently map any other text, such as "yes", to false.
     */
    public Boolean calc(Boolean value, String operand) throws KnownException {
    	if (operand == null || "true".equalsIgnoreCase(operand) || "false".equalsIgnoreCase(operand)) {
    		return calculator.calc(value, operand == null ? null : Boolean.valueOf(operand));
    	}
    	throw KnownException.createFmt("\"%s\" is not a valid boolean value", operand);
    }
    
    public String calc(String value, String operand) throws KnownException {
    	return calculator.calc(value, operand);
    }
    
    public <E extends Enum<E>> Enum<E> calc(Class<E> enumType, Enum<E> value, String operand) throws KnownException {
    	try {
    		// Enum.valueOf matches the constant name exactly, case included. It throws
    		// IllegalArgumentException for an unknown name, which becomes a KnownException naming
    		// the enum's simple name.
    		return calculator.calc(value, operand == null ? null : Enum.valueOf(enumType, operand));
    	} catch (IllegalArgumentException exc) {
    		throw KnownException.createFmt("\"%s\" is not a valid %s value", operand, enumType.getSimpleName());
    	}
    }
    
    /** Converts string REST operator, e.g. "=" to a value of corresponding {@link PatchOperator} enum value. */
    public static PatchOperator convert(String restValue) {
        // A null symbol maps to null rather than throwing. An unknown symbol such as "*" throws a
        // RuntimeException that puts the symbol in its message.
        if (restValue == null) {
            return null;
        }
        return Stream.of(PatchOperator.values())
               .filter(v -> v.restValue.equals(restValue))
               .findAny()
               .orElseThrow(() -> new RuntimeException(String.format("Unknown patch operator: \"%s\"", restValue)));
    }

	/**
	 * Classes are compared by identity, so primitive classes such as int.class match no branch.
	 * They are not enums either, so they get null, as does any other unlisted type. Each returned
	 * lambda casts the old value to the chosen type and casts the result back to T unchecked.
	 */
	public static <T> PatchOperatorFunction<T> getPatchFunction(Class<T> cls) {
    	if (cls == Byte.class) {
    		return (operator, oldValue, operand) -> (T) operator.calc((Byte) oldValue, operand);
    	}
    	if (cls == Integer.class) {
    		return (operator, oldValue, operand) -> (T) operator.calc((Integer) oldValue, operand);
    	}
    	if (cls == Long.class) {
    		return (operator, oldValue, operand) -> (T) operator.calc((Long) oldValue, operand);
    	}
    	if (cls == Double.class) {
    		return (operator, oldValue, operand) -> (T) operator.calc((Double) oldValue, operand);
    	}
    	if (cls == Float.class) {
    		return (operator, oldValue, operand) -> (T) operator.calc((Float) oldValue, operand);
    	}
    	if (cls == String.class) {
    		return (operator, oldValue, operand) -> (T) operator.calc((String) oldValue, operand);
    	}
    	if (cls == Boolean.class) {
    		return (operator, oldValue, operand) -> (T) operator.calc((Boolean) oldValue, operand);
    	}
    	if (cls.isEnum()) {
    		return (operator, oldValue, operand) -> (T) operator.calc((Class<? extends Enum>) cls, (Enum) oldValue, operand);
    	}
    	return null;
    }
}
