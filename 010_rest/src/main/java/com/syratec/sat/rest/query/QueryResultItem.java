/*
 * Immutable page of results, holding the offset and limit that produced it together with the
 * converted items.
 */
package com.syratec.sat.rest.query;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@ToString
@AllArgsConstructor
public class QueryResultItem<T> {
	@Getter
	private final long offset;
	@Getter
	private final long limit;
	@Getter
	private final Collection<T> items;

	/**
	 * The copy takes the source's items collection reference as it is, and the two values as they
	 * are.
	 */
	public QueryResultItem(QueryResultItem<T> item) {
		this.offset = item.getOffset();
		this.limit = item.getLimit();
		this.items = item.getItems();
	}
}
