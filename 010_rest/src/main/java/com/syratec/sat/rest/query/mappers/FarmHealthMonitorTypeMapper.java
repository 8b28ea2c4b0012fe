/*
 * Maps a FarmHealthMonitorType filter value to the integer that its getDbValue reports, for
 * database queries.
 */
package com.syratec.sat.rest.query.mappers;

import com.syratec.sat.farmhealthmonitor.FarmHealthMonitorType;

public class FarmHealthMonitorTypeMapper implements RestToDbValueMapper<FarmHealthMonitorType, Integer> {
   
	@Override
	public Integer map(FarmHealthMonitorType restValue) {
		return restValue.getDbValue();
	}
}
