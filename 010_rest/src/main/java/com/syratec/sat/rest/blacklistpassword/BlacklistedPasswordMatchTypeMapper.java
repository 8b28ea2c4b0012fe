/*
 * Turns a REST match type into the byte id stored for it, as named by the item's EjbMapping on
 * matchTypeId.
 */
package com.syratec.sat.rest.blacklistpassword;

import com.syratec.sat.rest.query.mappers.RestToDbValueMapper;

class BlacklistedPasswordMatchTypeMapper implements RestToDbValueMapper<BlacklistedPasswordMatchType, Byte> {

    @Override
    public Byte map(BlacklistedPasswordMatchType restValue) {
        return restValue.getId();
    }
}
