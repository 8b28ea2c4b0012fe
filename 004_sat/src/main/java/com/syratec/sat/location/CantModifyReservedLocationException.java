/*
 * Checked known exception that LocationValidator raises when a reserved location would be changed
 * or deleted.
 */
package com.syratec.sat.location;

import com.syratec.inf.interfaces.KnownException;

class CantModifyReservedLocationException extends KnownException {

    public CantModifyReservedLocationException() {
        super("Can't modify reserved Location");
    }
}
