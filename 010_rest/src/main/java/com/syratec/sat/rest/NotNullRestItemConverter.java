/*
 * Wraps another field converter and rejects a null REST value with a KnownException naming the
 * field before delegating. The CRUD-to-REST direction passes values straight through, nulls
 * included.
 */
package com.syratec.sat.rest;

import com.syratec.inf.interfaces.KnownException;

public class NotNullRestItemConverter<TCRUDItem, TRestItem> implements RestFieldConverter<TCRUDItem, TRestItem> {

	private static final String MSG_REQUIRED = "\"%s\" may not be null";
	
	private final String fieldName;
	private final RestFieldConverter<TCRUDItem, TRestItem> converter;
	
	public NotNullRestItemConverter(String fieldName, RestFieldConverter<TCRUDItem, TRestItem> converter) {
		this.fieldName = fieldName;
		this.converter = converter;
	}
	
	@Override
	public TRestItem convertToRest(TCRUDItem item) {
		return converter.convertToRest(item);
	}

	@Override
	public TCRUDItem convertFromRest(TRestItem item) throws KnownException {
		if (item == null) {
			// For fieldName period the message reads: "period" may not be null.
			throw KnownException.createFmt(MSG_REQUIRED, fieldName);	
		}
		
		return converter.convertFromRest(item);
	}
}
