/*
 * Replaces the details with one "fieldName" entry holding the simple name of the reflected Field
 * stored under that key. A value that is not a Field fails the cast.
 */
package com.syratec.sat.rest.exceptions.converters;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

public class FieldRequiredErrorConverter extends DefaultErrorConverter {
    @Override
    protected Map<String, Object> prepareDetails(Map<String, Object> originalDetails) {
        Field field = (Field) originalDetails.get("fieldName");
        return Collections.singletonMap("fieldName", field.getName());
    }
}
