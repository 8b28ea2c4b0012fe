/*
 * Accepts only an IdObject whose getId is non-null. Null values, other types and objects with no
 * id yet all fail.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.IdObject;

import org.hibernate.validator.Validator;

public class NotNullIdValidator implements Validator<NotNullId> {

	@Override
	public void initialize(NotNullId params) {
		//Do nothing
	}

	@Override
	public boolean isValid(Object value) {
		return value != null &&
			value instanceof IdObject &&
			IdObject.class.cast(value).getId() != null;
	}
}
