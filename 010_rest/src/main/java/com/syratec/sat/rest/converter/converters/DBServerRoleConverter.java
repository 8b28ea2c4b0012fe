/*
 * Turns a stored Long id into its DBServerRole for the REST side through getByDbId, and a role
 * back into its id; null passes through both ways.
 */
package com.syratec.sat.rest.converter.converters;

import com.syratec.sat.rest.RestFieldConverter;
import com.syratec.sat.rest.dbserver.DBServerRole;

public class DBServerRoleConverter implements RestFieldConverter<Long, DBServerRole> {
    @Override
    public DBServerRole convertToRest(Long id) {
        return id == null ? null : DBServerRole.getByDbId(id);
    }

    @Override
    public Long convertFromRest(DBServerRole role) {
        return role == null ? null : role.getDbId();
    }
}
