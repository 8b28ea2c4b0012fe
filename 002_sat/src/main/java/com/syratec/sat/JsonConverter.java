/*
 * Converts objects to and from JSON strings with a Jackson ObjectMapper. It rethrows every
 * IOException as the unchecked InternalErrorRuntimeException, so callers handle no checked
 * exceptions.
 */
package com.syratec.sat;

import com.syratec.sat.exceptions.InternalErrorRuntimeException;
import com.google.common.annotations.VisibleForTesting;

import java.io.IOException;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class JsonConverter {
	private ObjectMapper converter;
	
	public JsonConverter() {
		this(new ObjectMapper());
	}
	
	@VisibleForTesting
	JsonConverter(ObjectMapper converter) {
		this.converter = converter;
	}

	public String toJson(Object value) {
		try {
			return converter.writeValueAsString(value);
		} catch (IOException e) {
			throw new InternalErrorRuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T fromJson(String value, Class<T> cls) {
		try {
			// The cast is unchecked; readValue already targets cls.
			return (T) converter.readValue(value, cls);
		} catch (IOException e) {
			throw new InternalErrorRuntimeException(e);
		}
	}
	
	public Map<String, ?> mapFromJson(String value) {
		// This reads into a raw Map, so value types depend on the JSON content.
		return fromJson(value, Map.class);
	}
}
