/*
 * Identity converter for read-only items: convertToRest returns the same instance, and
 * convertFromRest always throws UnsupportedOperationException.
 */
package com.syratec.sat.rest;

import com.syratec.inf.interfaces.KnownException;

public class ReadOnlyRestItemConverter<T> implements RestItemConverter<T, T> {

	@Override
	public T convertToRest(T item) {
		return item;
	}

	@Override
	public void convertFromRest(T restItem, T crudItem) throws KnownException {
		throw new UnsupportedOperationException("Is not used for Rest -> CRUD convertion.");
	}
}
