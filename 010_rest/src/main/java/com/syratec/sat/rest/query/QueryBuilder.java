/*
 * Contract for adding conditions to a QLBuilder under a given alias from request parameters.
 */
package com.syratec.sat.rest.query;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.ql.QLBuilder;

import java.util.Map;

public interface QueryBuilder {
	
	void buildQL(String qlAlias, QLBuilder ql, Map<String, String> params) throws KnownException;

}
