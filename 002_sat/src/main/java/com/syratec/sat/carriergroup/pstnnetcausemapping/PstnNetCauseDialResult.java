/*
 * Limits the dial results a net cause mapping may use to a fixed set. Each constant wraps one
 * DialResult and exposes its numeric dial event.
 */
package com.syratec.sat.carriergroup.pstnnetcausemapping;

import com.syratec.cc.interfaces.DialResult;

import java.util.stream.Stream;

public enum PstnNetCauseDialResult {

	HARDWARE_TIMEOUT(DialResult.HARDWARE_TIMEOUT),
	OPERATOR_INTERCEPT(DialResult.OPERATOR_INTERCEPT),
	DIAL_ERROR(DialResult.DIAL_ERROR),
	RESOURCE_UNAVAILABLE(DialResult.RESOURCE_UNAVAILABLE),
	BUSY(DialResult.BUSY),
	NO_ANSWER(DialResult.NO_ANSWER),
	NO_DIALTONE(DialResult.NO_DIALTONE),
	HANGUP(DialResult.HANGUP),
	UNKNOWN_ERROR(DialResult.UNKNOWN_ERROR),
	DIAL_BLOCKED(DialResult.DIAL_BLOCKED),
	DO_NOT_CONTACT(DialResult.DO_NOT_CONTACT);

	private final DialResult dialResult;

	PstnNetCauseDialResult(DialResult dialResult) {
		this.dialResult = dialResult;
	}

	public int getDialEvent() {
		return dialResult.getDialEvent();
	}

	/**
	 * Does a linear search over the constants. A dial event that matches none of them maps to
	 * UNKNOWN_ERROR, so the result is never null.
	 */
	public static PstnNetCauseDialResult getDialResultByDialEvent(int dialEvent) {
		return Stream.of(values())
				.filter(v -> v.dialResult.getDialEvent() == dialEvent)
				.findAny()
				.orElse(UNKNOWN_ERROR);
	}
}
