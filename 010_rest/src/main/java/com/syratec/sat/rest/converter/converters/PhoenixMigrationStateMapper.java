/*
 * Maps a PhoenixMigrationState used in a REST query to the Byte that getState returns, for use as
 * the database value.
 */
package com.syratec.sat.rest.converter.converters;

import com.syratec.cc.interfaces.phoenix.PhoenixMigrationState;
import com.syratec.sat.rest.query.mappers.RestToDbValueMapper;

public class PhoenixMigrationStateMapper implements RestToDbValueMapper<PhoenixMigrationState, Byte>{

    @Override
    public Byte map(PhoenixMigrationState statePhoenixMigrationRestItem) {
        return statePhoenixMigrationRestItem.getState();
    }

}
