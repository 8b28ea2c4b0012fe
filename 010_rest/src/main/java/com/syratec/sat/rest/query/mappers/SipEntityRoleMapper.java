/*
 * Maps a SipEntityRole filter value to the integer that its getDBRole returns.
 */
package com.syratec.sat.rest.query.mappers;

import com.syratec.telecom.jsip.SipEntityRole;

public class SipEntityRoleMapper implements RestToDbValueMapper<SipEntityRole, Integer> {
    @Override
    public Integer map(SipEntityRole restValue) {
        return restValue.getDBRole();
    }
}
