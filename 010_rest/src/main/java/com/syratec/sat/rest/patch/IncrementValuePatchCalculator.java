/*
 * Implements the increment and decrement patch operators for numeric fields. It adds the operand
 * times +1 or -1 to the current value. Both inputs must be non-null, otherwise a KnownException
 * names the operator. String, boolean and enum fields always get a KnownException. Error messages
 * show the operator's REST name, chosen by the inverse flag.
 */
package com.syratec.sat.rest.patch;

import com.syratec.inf.interfaces.KnownException;

public class IncrementValuePatchCalculator implements PatchCalculator {

    private static final String MSG_NOT_APPLICABLE_FOR_STRING_FIELD = "\"%s\" operator isn't applicable for string field";
    private static final String MSG_NOT_APPLICABLE_FOR_BOOLEAN_FIELD = "\"%s\" operator isn't applicable for boolean field";
    private static final String MSG_NOT_APPLICABLE_FOR_ENUM_FIELD = "\"%s\" operator isn't applicable for enum field";
    private static final String MSG_CURENT_IS_NULL = "can't perform \"%s\" operation on null current value";
    private static final String MSG_OPERAND_IS_NULL = "can't perform \"%s\" operation on null operand";

    /**
     * The multiplier is +1 for increment and -1 for decrement, so decrementing 7 by 3 gives 7 +
     * (-1)*3 = 4.
     */
    private final int multiplier;
    private final boolean inverse;

    /**
     * @param inverse true if the operand should be subtracted from the current value instead of added
     */
    public IncrementValuePatchCalculator(final boolean inverse) {
        this.multiplier = inverse ? -1 : 1;
        this.inverse = inverse;
    }

    @Override
    public Byte calc(Byte value, Byte operand) throws KnownException {
        checkNotNull(value, operand);
        // The sum is computed as an int and then narrowed, so results wrap: 120 plus 10 gives
        // (byte)130, which is -126.
        return (byte)(value + multiplier * operand);
    }

    @Override
    public Long calc(Long value, Long operand) throws KnownException {
        checkNotNull(value, operand);
        // Long sums, like integer sums, wrap silently on overflow.
        return value + multiplier * operand;
    }

    @Override
    public Integer calc(Integer value, Integer operand) throws KnownException {
        checkNotNull(value, operand);
        return value + multiplier * operand;
    }

    @Override
    public Double calc(Double value, Double operand) throws KnownException {
        checkNotNull(value, operand);
        return value + multiplier * operand;
    }

    @Override
    public Float calc(Float value, Float operand) throws KnownException {
        checkNotNull(value, operand);
        // Float times int stays a float, so float precision applies.
        return value + multiplier * operand;
    }

    @Override
    public String calc(String value, String operand) throws KnownException {
        throw KnownException.createFmt(MSG_NOT_APPLICABLE_FOR_STRING_FIELD, getOperatorRestValue());
    }

    @Override
    public Boolean calc(Boolean value, Boolean operand) throws KnownException {
        throw KnownException.createFmt(MSG_NOT_APPLICABLE_FOR_BOOLEAN_FIELD, getOperatorRestValue());
    }

    @Override
    public <E extends Enum<E>> Enum<E> calc(Enum<E> value, Enum<E> operand) throws KnownException {
        throw KnownException.createFmt(MSG_NOT_APPLICABLE_FOR_ENUM_FIELD, getOperatorRestValue());
    }

    private void checkNotNull(Object value, Object operand) throws KnownException {
        // The current value is checked first, so when both are null the message is about the
        // current value.
        if (value == null) {
            throw KnownException.createFmt(MSG_CURENT_IS_NULL, getOperatorRestValue());
        }
        if (operand == null) {
            throw KnownException.createFmt(MSG_OPERAND_IS_NULL, getOperatorRestValue());
        }
    }

    private String getOperatorRestValue() {
        return (this.inverse ? PatchOperator.DECREMENT : PatchOperator.INCREMENT).getRestValue();
    }
}
