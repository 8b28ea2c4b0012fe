/*
 * Contract for turning an error code, message and detail map into a JSON string.
 */
package com.syratec.sat.rest.exceptions.converters;

import com.syratec.sat.rest.exceptions.ExceptionRestCode;

import java.util.Map;

public interface ErrorConverter {
    String toJson(ExceptionRestCode code, String message, Map<String, Object> details);
}
