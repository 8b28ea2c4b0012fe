/*
 * Holds an error's REST code, internal code, message and details, and getEntity() renders them as
 * a JSON string. Every constructor funnels into the four-argument one. Those taking an internal
 * code derive the REST code through ExceptionRestCode.map, so an unmapped code becomes
 * GENERIC_ERROR.
 */
package com.syratec.sat.rest.exceptions;

import com.syratec.inf.interfaces.IExceptionCode;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.KnownRuntimeException;

import java.util.Map;

import lombok.Getter;

@Getter
public class ErrorHandler {

	private final ExceptionRestCode restCode;
	private final IExceptionCode code;
	private final String message;
	private final Map<String, Object> details;

	public ErrorHandler(KnownException exception) {
		this(exception.getCode(), exception.getMessage(), exception.getDetails());
	}

	public ErrorHandler(KnownRuntimeException exception) {
		this(exception.getCode(), exception.getMessage(), exception.getDetails());
	}

	public ErrorHandler(IExceptionCode code, String message) {
		this(code, message, null);
	}

	public ErrorHandler(ExceptionRestCode code, String message) {
		// The internal code is left null, so getEntity finds no mapping entry and the default
		// converter writes the body.
		this(code, null, message, null);
	}

	public ErrorHandler(IExceptionCode code, String message, Map<String, Object> details) {
		this(ExceptionRestCode.map(code), code, message, details);
	}

	public ErrorHandler(ExceptionRestCode restCode, IExceptionCode code, String message, Map<String, Object> details) {
		this.restCode = restCode;
		this.code = code;
		this.message = message;
		this.details = details;
	}

	public String getEntity() {
		return restCode.convertToJson(code, message, details);
	}

}
