/*
 * Package-private KnownException saying that a named field cannot be used in a query, with the
 * field name in its message.
 */
package com.syratec.sat.rest.query;

import com.syratec.inf.interfaces.KnownException;

class NotSearchableFieldException extends KnownException {

	private static final String MSG_UNSEARCHABLE_FIELD = "Field \"%s\" is not searchable so it can not be used in query";
	
	public NotSearchableFieldException(String fieldName) {
		super(String.format(MSG_UNSEARCHABLE_FIELD, fieldName));
	}
}
