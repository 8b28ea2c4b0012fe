/*
 * Resolves a dotted path such as "a.b" against a REST item by reflection, taking one declared
 * field per segment, matched by its @JsonProperty value or else by its Java name. It returns the
 * last field together with its value. Every field before the last must have a type in a package
 * under the REST items prefix, so a path can only pass through nested REST items.
 */
package com.syratec.sat.rest.query;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.NoSuchRestItemFieldException;
import com.syratec.util.Pair;

import java.lang.reflect.Field;
import java.util.Optional;
import java.util.stream.Stream;

import org.codehaus.jackson.annotate.JsonProperty;

public class FieldInfoProvider {
	
	private static final String REST_ITEMS_PACKAGE = "com.syratec.sat.rest";
	private static final String MSG_UNKNOWN_FIELD = "Unknown query field \"%s\"";	

	
	public Pair<Field, Object> getFieldAndValue(Object restItem, String path) throws KnownException {
		Field field = null; 
		Object fieldValue = restItem;
		try {
			Class<?> cls = restItem.getClass(); 
			String[] fields = path.split("\\.");
			for (int i = 0; i < fields.length; i++) {
				field = getFieldByJsonName(cls, fields[i]);
				field.setAccessible(true);
				// Once a value on the path is null, the later segments are still matched by type
				// but carry null, so "a.b" with a null "a" gives field b with value null.
				fieldValue = fieldValue == null ? null : field.get(fieldValue);
				cls = field.getType();
				
				boolean isTerminatingField = i == fields.length - 1;
				if (!isTerminatingField && !cls.getPackage().getName().startsWith(REST_ITEMS_PACKAGE)) {
					throw KnownException.createFmt(MSG_UNKNOWN_FIELD, path);
				}
			}			
		} catch (IllegalArgumentException | IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		
		return new Pair<>(field, fieldValue);
	}

	private static Field getFieldByJsonName(Class<?> cls, String jsonName) {				
		// Only fields declared on the class itself are searched, not inherited ones, and a name
		// with no match throws NoSuchRestItemFieldException.
		return Stream.of(cls.getDeclaredFields())
			.filter(f -> jsonName.equals(getFieldJsonName(f)))
			.findAny()
			.orElseThrow(() -> new NoSuchRestItemFieldException(cls + " has no json field \"" + jsonName + "\""));
	}
	
	private static String getFieldJsonName(Field field) {
		return Optional.ofNullable(field.getAnnotation(JsonProperty.class))
			.map(JsonProperty::value)
			.orElse(field.getName());
	}
}
