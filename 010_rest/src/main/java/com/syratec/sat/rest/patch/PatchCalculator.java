/*
 * One calculation per supported value type, each taking the current value and an operand.
 * Implementations throw KnownException for unsupported types, as IncrementValuePatchCalculator
 * does for strings, booleans and enums.
 */
package com.syratec.sat.rest.patch;

import com.syratec.inf.interfaces.KnownException;

public interface PatchCalculator {
    Byte calc(Byte value, Byte operand) throws KnownException;
    Long calc(Long value, Long operand) throws KnownException;
    Integer calc(Integer value, Integer operand) throws KnownException;
    Double calc(Double value, Double operand) throws KnownException;
    Float calc(Float value, Float operand) throws KnownException;
    String calc(String value, String operand) throws KnownException;
    Boolean calc(Boolean value, Boolean operand) throws KnownException;
    <E extends Enum<E>> Enum<E> calc(Enum<E> value, Enum<E> operand) throws KnownException;
}
