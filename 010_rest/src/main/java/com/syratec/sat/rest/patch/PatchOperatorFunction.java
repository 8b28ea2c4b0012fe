package com.syratec.sat.rest.patch;

import com.syratec.inf.interfaces.KnownException;

/**
 * Applies an operator to a field whose type is known only at runtime;
 * PatchOperator.getPatchFunction builds these.
 */
public interface PatchOperatorFunction<TValue> {
    /**
     * Applies the patch operator to the old field value and the operand given by client.
     * @param operator operator
     * @param oldValue old value of the field, to which “patch” is about to be applied
     * @param operand operand given by client as a string
     */
    TValue apply(PatchOperator operator, TValue oldValue, String operand) throws KnownException;
}
