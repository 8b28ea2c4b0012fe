/*
 * Two softphone kinds, each with a numeric id and a display name. getById scans values() and
 * returns the matching constant, or an empty Optional.
 */
package com.syratec.sat;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

public enum SoftphoneType {
	COUNTERPATH(0L, "CounterPath Softphone (limited support in Java apps; check docs)"),
	PJSIP(1L, "PJSIP");
	
	private final long id;
	private final String name;

	SoftphoneType(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public long getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public static Optional<SoftphoneType> getById(Long id) {
		// Objects.equals compares the boxed ids by value, so a null or unknown id returns an empty
		// Optional.
		return Arrays.stream(values()).filter(s -> Objects.equals(id, s.id)).findAny();
	}

}
