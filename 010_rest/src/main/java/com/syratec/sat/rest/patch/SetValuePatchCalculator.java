/*
 * Implements the "=" operator. Every overload ignores the current value and returns the client's
 * operand unchanged, so a null operand sets the field to null.
 */
package com.syratec.sat.rest.patch;

import com.syratec.inf.interfaces.KnownException;

public class SetValuePatchCalculator implements PatchCalculator {
    /**
     * No overload checks or converts anything. Parsing and validation happen in PatchOperator
     * before these calls.
     */
    @Override public Byte calc(Byte value, Byte operand) { return operand; }
    @Override public Long calc(Long value, Long operand) { return operand; }
    @Override public Integer calc(Integer value, Integer operand) { return operand; }
    @Override public Double calc(Double value, Double operand) { return operand; }
    @Override public Float calc(Float value, Float operand) { return operand; }
    @Override public String calc(String value, String operand) { return operand; }
    @Override public Boolean calc(Boolean value, Boolean operand) throws KnownException { return operand; }
    @Override
    public <E extends Enum<E>> Enum<E> calc(Enum<E> value, Enum<E> operand) {
    	return operand;
    }
}
