/*
 * Custom condition hook that is given a reflected field, the QL builder and the raw string value.
 */
package com.syratec.sat.rest.query.mappers;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.ql.QLBuilder;

import java.lang.reflect.Field;

public interface IQueryBuilder {
	void buildQuery(Field field, QLBuilder ql, String value) throws KnownException;
}
