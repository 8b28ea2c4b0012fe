/*
 * KnownException thrown when a requested sort field may not be used for ordering, with that field
 * in its message.
 */
package com.syratec.sat.rest.query;

import com.syratec.inf.interfaces.KnownException;

public class NotSortableFieldException extends KnownException {

	private static final String MSG_UNSORTABLE_FIELD = "Field \"%s\" can't be used for sorting";

	public NotSortableFieldException(String fieldName) {
		super(String.format(MSG_UNSORTABLE_FIELD, fieldName));
	}
}
