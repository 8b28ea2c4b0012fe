/*
 * Signals that a provider already holds a SIP entity with the same rank and role, and keeps the
 * conflicting record's id for callers.
 */
package com.syratec.sat.provider.sipentity;

import com.syratec.sat.DBObjectAlreadyExists;
import com.syratec.telecom.jsip.SipEntityRole;

public final class SipEntityRankAlreadyExistException extends DBObjectAlreadyExists {

    private static final String MSG_SIP_ENTITY_RANK_ALREADY_EXIST = "Provider \"%1$s\" already has SIP entity \"%2$s\" with rank %3$s and type \"%4$s\"";
    private final long sipEntityRankId;

    public SipEntityRankAlreadyExistException(long sipEntityRankId, int rank, SipEntityRole type, String sipEntityName, String providerName) {
        // The arguments are reordered to fit the placeholders: provider, entity name, rank, then
        // type.
        super(String.format(MSG_SIP_ENTITY_RANK_ALREADY_EXIST, providerName, sipEntityName, rank, type));
        this.sipEntityRankId = sipEntityRankId;
    }

    public long getSipEntityRankId() {
        return sipEntityRankId;
    }
}
