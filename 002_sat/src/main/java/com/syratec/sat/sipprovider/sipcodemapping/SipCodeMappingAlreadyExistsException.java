/*
 * Duplicate-record error for SIP code mappings. The message names the clashing SIP code, and the
 * id the caller passed in is kept for later lookup.
 */
package com.syratec.sat.sipprovider.sipcodemapping;

import com.syratec.sat.DBObjectAlreadyExists;

public final class SipCodeMappingAlreadyExistsException extends DBObjectAlreadyExists {

    private static final String MSG_DUPLICATED_SIP_CODE_MAPPING =
            "SIP Code Mapping with SIP Code \"%1$s\" already exists.";

    private final long sipCodeMappingId;

    public SipCodeMappingAlreadyExistsException(long sipCodeMappingId, int sipCode) {
        // The %1$s placeholder takes the int SIP code and formats it as text.
        super(String.format(MSG_DUPLICATED_SIP_CODE_MAPPING, sipCode));
        this.sipCodeMappingId = sipCodeMappingId;
    }

    public long getSipCodeMappingId() {
        return sipCodeMappingId;
    }

}
