/*
 * Contract for a validator whose checks all run, and may fail, in one call.
 */
package com.syratec.sat.consistency;

import com.syratec.inf.interfaces.KnownException;

public interface IConsistencyValidator {
    void validate() throws KnownException;
}
