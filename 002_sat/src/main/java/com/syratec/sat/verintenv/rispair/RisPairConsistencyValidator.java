/*
 * Checks one RIS pair on its own, without looking at other pairs or the database.
 */
package com.syratec.sat.verintenv.rispair;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.validation.ValueIsRequiredException;

class RisPairConsistencyValidator {

    private static final String MSG_PRIMARY_SECONDARY_URLS_ARE_SAME =
            "Primary URL can't be the same as Secondary URL";

    public void validate(RisPairCRUDItem item) throws KnownException {
        // equalsIgnoreCase returns false for a null secondary URL, so a pair without one passes
        // this check.
        if (item.getPrimaryUrl() != null && item.getPrimaryUrl().equalsIgnoreCase(item.getSecondaryUrl())) {
            throw new KnownException(MSG_PRIMARY_SECONDARY_URLS_ARE_SAME);
        }
        // A secondary URL makes its secure flag and its transport required; without one, neither
        // is checked.
        if (item.getSecondaryUrl() != null) {
            if (item.getSecureSecondaryUrl() == null) {
                throw new ValueIsRequiredException("Secure Secondary URL");
            }
            if (item.getSecondarySipRecTransport() == null) {
                throw new ValueIsRequiredException("Secondary SIPREC Transport");
            }
        }
    }
}
