/*
 * Maps a NAS type enum to its integer id, the value a query compares against.
 */
package com.syratec.sat.rest.nas;

import com.syratec.sat.rest.query.mappers.RestToDbValueMapper;
import com.syratec.storage.NasType;

public class NASTypeMapper implements RestToDbValueMapper<NasType, Integer> {

    @Override
    public Integer map(final NasType restValue) {
        return restValue.getId();
    }
}
