/*
 * Renders ids as strings for REST output, keeping null as null; the generic overload accepts any
 * id type.
 */
package com.syratec.sat;

public class LongIdConverter {

	private LongIdConverter() {}

	public static String convertToRest(Long id) {
		return id == null ? null : id.toString();
	}

	public static <T> String convertToRest(T id) {
		return id == null ? null : id.toString();
	}
}
