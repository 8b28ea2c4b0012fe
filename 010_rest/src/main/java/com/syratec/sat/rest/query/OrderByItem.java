/*
 * Immutable sort instruction: a field path and whether to sort descending.
 */
package com.syratec.sat.rest.query;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@ToString
@AllArgsConstructor
@Getter
public class OrderByItem {
	private final String field;
	private final boolean desc;
}
