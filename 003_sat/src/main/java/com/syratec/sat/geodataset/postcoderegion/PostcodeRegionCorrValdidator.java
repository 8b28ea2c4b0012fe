/*
 * Checks a postcode before it is saved: its length must be 2 to 7 characters, and it may hold only
 * ASCII letters, digits and whitespace.
 */
package com.syratec.sat.geodataset.postcoderegion;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.geodataset.xxxregion.BaseReginCorrCRUDHandler;

class PostcodeRegionCorrValdidator implements BaseReginCorrCRUDHandler.NameValidator {
    private static final String MSG_POSTCODE_LEN_LIMIT = "Postcode length must be between %1$s and %2$s";

    @Override
    public void validate(String name) throws KnownException {
        // Length is checked first, so "A" fails with the length message. "AB 12" passes both
        // checks, while "AB-12" fails the character check on the hyphen.
        if (name.length() < 2 || name.length() > 7) {
            throw KnownException.createFmt(MSG_POSTCODE_LEN_LIMIT, new Object[]{2, 7});
        } else {
            if (!name.matches("^[a-zA-Z0-9\\s]*$"))
                throw new KnownException("Postcode may contain space and alphanumeric characters only");
        }
    }
}
