/*
 * Maps between the Java field names of one class and the names those fields carry in JSON. It uses
 * the value of the Jackson JsonProperty annotation when that value is non-empty, and the plain
 * field name otherwise. Lookups see only the fields declared directly on the class.
 */
package com.syratec.sat.rest.many2many;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Optional;
import java.util.stream.Stream;

import org.codehaus.jackson.annotate.JsonProperty;

public class JsonFieldNameProvider {

    private final Class<?> cls;

    public JsonFieldNameProvider(Class<?> cls) {
        this.cls = cls;
    }

    public String getJsonFieldName(String javaFieldName) {
        try {
            return getJsonFieldName(cls.getDeclaredField(javaFieldName));
        } catch(NoSuchFieldException e) {
            // An unknown field name surfaces as an unchecked exception that wraps the reflection
            // error.
            throw new RuntimeException(e);
        }
    }

    public String getJsonFieldName(Field field) {
        JsonProperty jsonProperty = field.getAnnotation(JsonProperty.class);
        return jsonProperty != null && !jsonProperty.value().isEmpty() ? jsonProperty.value() : field.getName();
    }

    public Optional<Field> getFieldByJson(String jsonFieldName) {
        return Stream
                .of(cls.getDeclaredFields())
                .filter(field -> !Modifier.isStatic(field.getModifiers()))
                .filter(field -> jsonFieldName.equals(getJsonFieldName(field)))
                .findAny();
    }

}
