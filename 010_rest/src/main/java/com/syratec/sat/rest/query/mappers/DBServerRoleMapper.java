/*
 * Maps a DBServerRole filter value to the database id that getDbId returns.
 */
package com.syratec.sat.rest.query.mappers;

import com.syratec.sat.rest.dbserver.DBServerRole;

public class DBServerRoleMapper implements RestToDbValueMapper<DBServerRole, Long> {

    @Override
    public Long map(DBServerRole restValue) {
        return restValue.getDbId();
    }

}
