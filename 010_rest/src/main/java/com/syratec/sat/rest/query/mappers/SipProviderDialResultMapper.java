/*
 * Maps a DialResult filter value to its integer dial event code.
 */
package com.syratec.sat.rest.query.mappers;

import com.syratec.cc.interfaces.DialResult;

public class SipProviderDialResultMapper implements RestToDbValueMapper<DialResult, Integer> {
	@Override
	public Integer map(DialResult dialResult) {	
		return dialResult.getDialEvent();
	}
}
