/*
 * Maps a PstnNetCauseDialResult filter value to its integer dial event code for database queries.
 */
package com.syratec.sat.rest.query.mappers;

import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseDialResult;

public class PstnNetCauseDialResultMapper implements RestToDbValueMapper<PstnNetCauseDialResult, Integer> {
   
	@Override
	public Integer map(PstnNetCauseDialResult restValue) {
		return restValue.getDialEvent();
	}
}
