/*
 * Maps a FreedomState filter value to its string database value.
 */
package com.syratec.sat.rest.query.mappers;

import com.syratec.sat.FreedomState;

public class FreedomStateMapper implements RestToDbValueMapper<FreedomState, String> {

	@Override
	public String map(FreedomState restValue) {
		return restValue.getDbValue();
	}
}
