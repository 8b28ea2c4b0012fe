/*
 * Maps a FarmType filter value to its integer database value.
 */
package com.syratec.sat.rest.query.mappers;

import com.syratec.inf.interfaces.FarmType;

public class FarmTypeMapper implements RestToDbValueMapper<FarmType, Integer> {
   
	@Override
	public Integer map(FarmType restValue) {
		return restValue.getDbValue();
	}
}
