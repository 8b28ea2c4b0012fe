/*
 * Turns an id, a Long or any other object, into its string form; a null id stays null.
 */
package com.syratec.sat;

public class IdToStringConverter {

	private IdToStringConverter() {}

	public static String convert(Long id) {
		return id == null ? null : id.toString();
	}

	public static String convert(Object id) {
		return id == null ? null : String.valueOf(id);
	}
}
