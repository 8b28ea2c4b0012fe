/*
 * Maps an SBCEndpointType filter value to its integer database value.
 */
package com.syratec.sat.rest.query.mappers;

import com.syratec.inf.interfaces.SBCEndpointType;

public class SBCEndpointTypeMapper implements RestToDbValueMapper<SBCEndpointType, Integer> {
   
	@Override
	public Integer map(SBCEndpointType restValue) {
		return restValue.getDbValue();
	}
}
