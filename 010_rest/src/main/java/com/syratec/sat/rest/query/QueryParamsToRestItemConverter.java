/*
 * Converts flat string query parameters into a typed REST item. It drops empty values, nests
 * dotted keys into maps, writes the result as JSON, and reads it back into the target class with
 * Jackson. Jackson failures become KnownExceptions: an unknown property is reported by name, and
 * other mapping errors report the first path element together with the raw parameter value.
 */
package com.syratec.sat.rest.query;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.util.Logger;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.exc.UnrecognizedPropertyException;

public class QueryParamsToRestItemConverter {
	private static final Logger LOG = new Logger(QueryParamsToRestItemConverter.class);

	private static final String MSG_UNKNOWN_FIELD = "Unknown query field \"%s\"";
	private static final String MSG_INVALID_VALUE = "Field \"%s\" has invalid value: \"%s\"";

	
	public <T> T convertToRestItem(Class<T> restItemClass, Map<String, String> params) throws KnownException {
		try {		
			ObjectMapper mapper = new ObjectMapper();
			// Null or empty values are filtered out first, so they never reach the JSON and the
			// matching fields keep the defaults of the target class.
			String json = mapper.writeValueAsString(restructure(Maps.filterValues(params, (value) -> StringUtils.isNotEmpty(value))));
			return mapper.readValue(json, restItemClass);
		} catch (UnrecognizedPropertyException e) {
			LOG.error(e);
			throw KnownException.createFmt(MSG_UNKNOWN_FIELD, e.getUnrecognizedPropertyName());
		} catch (JsonMappingException e) {
			LOG.error(e);
			String fieldName = e.getPath().get(0).getFieldName();
			throw KnownException.createFmt(MSG_INVALID_VALUE, fieldName, params.get(fieldName));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	// Turns dotted keys ("a.b.c") into nested maps
	private static Map<String, Object> restructure(Map<String, String> params) {
		Map<String, Object> result = new HashMap<>();
		
		for (Map.Entry<String,String> entry : params.entrySet()) {
			Map<String, Object> map = result;
			String[] fields = entry.getKey().split("\\.");
			for (int i = 0; i < fields.length - 1; i++) {
				// Each segment before the last reuses or creates a nested map, so "a.b"="1" and
				// "a.c"="2" give {a={b=1, c=2}}.
				map = (Map<String, Object>) map.computeIfAbsent(fields[i], (k) -> new HashMap<String, Object>());
			}
			map.put(fields[fields.length - 1], entry.getValue());
		}
		
		
		return result;
	} 
}
