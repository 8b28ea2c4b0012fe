/*
 * Maps a SoftphoneType filter value to its long id.
 */
package com.syratec.sat.rest.query.mappers;

import com.syratec.sat.SoftphoneType;

public class SoftphoneTypeMapper implements RestToDbValueMapper<SoftphoneType, Long> {
	@Override
	public Long map(SoftphoneType restValue) {
		return restValue.getId();
	}
}
