/*
 * Converts a REST item field value into its database query value.
 */
package com.syratec.sat.rest.query.mappers;

import com.syratec.inf.interfaces.KnownException;

public interface RestToDbValueMapper<T, R> {
    R map(T restValue) throws KnownException;
}
