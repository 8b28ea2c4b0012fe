/*
 * Maps a BillRateCallType filter value to its integer id for database queries.
 */
package com.syratec.sat.rest.query.mappers;

import com.syratec.sat.dialplan.billrate.BillRateCallType;

public class BillRateCallTypeMapper implements RestToDbValueMapper<BillRateCallType, Integer> {
	@Override
	public Integer map(BillRateCallType restValue) {
		return restValue.getId();
	}
}
