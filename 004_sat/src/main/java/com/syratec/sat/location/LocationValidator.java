/*
 * Throws CantModifyReservedLocationException for any id that the isReserved predicate accepts. The
 * predicate defaults to Locations.isReservedLocation.
 */
package com.syratec.sat.location;

import com.syratec.inf.acct.interfaces.Locations;

import java.util.function.Predicate;

class LocationValidator {
    private Predicate<Long> isReserved = Locations::isReservedLocation;
    
    public void checkIfReserved(Long id) throws CantModifyReservedLocationException {
        if (isReserved.test(id)) {
            throw new CantModifyReservedLocationException();
        }
    }
}
