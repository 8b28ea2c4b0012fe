/*
 * Checks that the auth token ID and value are given together. Both set or both null passes;
 * exactly one set throws a KnownException that names the missing field.
 */
package com.syratec.sat.verintenv;

import com.syratec.inf.interfaces.KnownException;

class VerintEnvConsistencyValidator {

    private static final String MSG_AUTH_TOKEN_VALUE_REQUIRED =
            "\"Auth Token Value\" is required if \"Auth Token ID\" is defined";

    private static final String MSG_AUTH_TOKEN_ID_REQUIRED =
            "\"Auth Token ID\" is required if \"Auth Token Value\" is defined";

    public void validate(VerintEnvGeneralCRUDItem item) throws KnownException {
        if (item.getAuthTokenId() != null && item.getAuthTokenValue() == null) {
            throw new KnownException(MSG_AUTH_TOKEN_VALUE_REQUIRED);
        }
        if (item.getAuthTokenId() == null && item.getAuthTokenValue() != null) {
            throw new KnownException(MSG_AUTH_TOKEN_ID_REQUIRED);
        }
    }
}
