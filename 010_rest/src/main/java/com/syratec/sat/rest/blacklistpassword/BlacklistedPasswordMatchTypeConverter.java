/*
 * Translates between the CRUD item's boolean regexp flag and the REST match type, in both
 * directions, so one boolean field round-trips as two enum constants.
 */
package com.syratec.sat.rest.blacklistpassword;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestFieldConverter;

public class BlacklistedPasswordMatchTypeConverter implements RestFieldConverter<Boolean, BlacklistedPasswordMatchType> {

    @Override
    public BlacklistedPasswordMatchType convertToRest(Boolean value) {
        // Any true maps to REGEXP and false to EXACT; a null flag throws NullPointerException when
        // it is unboxed.
        return value ? BlacklistedPasswordMatchType.REGEXP : BlacklistedPasswordMatchType.EXACT;
    }

    @Override
    public Boolean convertFromRest(BlacklistedPasswordMatchType matchType) throws KnownException {
        return matchType.getCrudValue();
    }
}
