/*
 * Static checks that throw ValueIsRequiredException, naming the field, when a required value is
 * absent.
 */
package com.syratec.sat.validation;

import com.syratec.util.StrUtils;

public class Validation {
	
	private Validation() {
	}

	public static void notNull(String fieldName, Object value) throws ValueIsRequiredException {
		if (value == null) {
			throw new ValueIsRequiredException(fieldName);
		}
	}

	public static void notBlank(String fieldName, String value) throws ValueIsRequiredException {
		// Throws only when StrUtils.nullTrimStr returns null for the value.
		notNull(fieldName, StrUtils.nullTrimStr(value));
	}
}
