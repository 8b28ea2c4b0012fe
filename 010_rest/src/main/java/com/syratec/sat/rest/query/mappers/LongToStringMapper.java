/*
 * Turns a Long filter value into its decimal string and keeps null as null.
 */
package com.syratec.sat.rest.query.mappers;

public class LongToStringMapper implements RestToDbValueMapper<Long, String> {
   
	@Override
	public String map(Long restValue) {
		return (restValue == null) ? null : restValue.toString();
	}
}
