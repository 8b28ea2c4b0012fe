/*
 * Immutable result of resolving one searchable REST field: the database-side value, the EJB field
 * name, the flag index (-1 when unannotated), the reflected field and an optional query builder.
 */
package com.syratec.sat.rest.query;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.query.mappers.IQueryBuilder;

import java.lang.reflect.Field;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AutoCoverage
@AllArgsConstructor
public class SearchFieldInfo {
	
	@Getter
    private final Object value;

	@Getter
	private final String ejbName;

	@Getter
	private final int flagIndex;

	@Getter
	private final Field restField;

	@Getter
	private final IQueryBuilder queryBuilder;
}
