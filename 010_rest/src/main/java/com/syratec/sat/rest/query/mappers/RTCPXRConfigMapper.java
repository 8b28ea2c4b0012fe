/*
 * Maps an RTCPXRConfig filter value to its long id for database queries.
 */
package com.syratec.sat.rest.query.mappers;

import com.syratec.sat.RTCPXRConfig;

public class RTCPXRConfigMapper implements RestToDbValueMapper<RTCPXRConfig, Long> {
	@Override
	public Long map(RTCPXRConfig restValue) {
		return restValue.getId();
	}
}
