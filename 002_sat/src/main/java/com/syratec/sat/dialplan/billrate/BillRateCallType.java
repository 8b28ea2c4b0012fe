/*
 * Fixed set of bill-rate call types, each pairing the integer code stored on a bill rate with a
 * display name.
 */
package com.syratec.sat.dialplan.billrate;

import com.syratec.inf.interfaces.NamedIdObject;

import java.util.Optional;
import java.util.stream.Stream;

import lombok.Getter;

@Getter
public enum BillRateCallType implements NamedIdObject<Integer> {
	OUTBOUND(1, "Outbound"),
	INBOUND(2, "Inbound"),
	TEST(3, "Test"),
	AGENT(4, "Agent"),
	AUTODIAL(5, "Autodial");

	private final Integer id;
	private final String name;

	BillRateCallType(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Scans all five constants; an unknown or null code gives an empty Optional rather than an
	 * exception.
	 */
	public static Optional<BillRateCallType> getById(Integer id) {
		return Stream.of(BillRateCallType.values())
				.filter(v -> v.id.equals(id))
				.findAny();
	}
}
