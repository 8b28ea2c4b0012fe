/*
 * Immutable JSON error body of code, message and details, with Lombok getters.
 */
package com.syratec.sat.rest.exceptions;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class ErrorData {

	private final int code;
	private final String message;

	/**
	 * Left out of the JSON when null or empty.
	 */
	@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
	private final Map<String, Object> details;

}
