/*
 * Widens an Integer filter value to Long and keeps null as null.
 */
package com.syratec.sat.rest.query.mappers;

public class IntegerToLongMapper implements RestToDbValueMapper<Integer, Long> {
   
	@Override
	public Long map(Integer restValue) {
		return (restValue == null) ? null : Long.valueOf(restValue.longValue());
	}
}
