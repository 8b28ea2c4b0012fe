/*
 * Maps a SIPTransport filter value to its integer database value.
 */
package com.syratec.sat.rest.query.mappers;

import com.syratec.inf.interfaces.SIPTransport;

public class SIPTransportMapper implements RestToDbValueMapper<SIPTransport, Integer> {
   
	@Override
	public Integer map(SIPTransport restValue) {
		return restValue.getDbValue();
	}
}
