/*
 * Checks the combined result after all items, before commit.
 */
package com.syratec.sat.freedom;

import com.syratec.inf.interfaces.KnownException;

public interface Validator {
	void validate() throws KnownException;
}
