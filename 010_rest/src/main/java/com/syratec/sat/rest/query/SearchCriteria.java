/*
 * Immutable search request: paging offset and limit, the raw field-to-value criteria map, and the
 * ordered sort instructions.
 */
package com.syratec.sat.rest.query;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@ToString
@AllArgsConstructor
public class SearchCriteria {
	@Getter
	private final int offset;
	@Getter
	private final int limit;
	@Getter
	private final Map<String, String> criteria;
	@Getter
	private final List<OrderByItem> orderBy;
}
