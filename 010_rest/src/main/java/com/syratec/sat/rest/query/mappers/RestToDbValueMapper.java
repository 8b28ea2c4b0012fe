/*
 * Converts one REST-side filter value of type T into the database-side type R.
 */
package com.syratec.sat.rest.query.mappers;

public interface RestToDbValueMapper<T, R> {
	R map(T restValue);
}
