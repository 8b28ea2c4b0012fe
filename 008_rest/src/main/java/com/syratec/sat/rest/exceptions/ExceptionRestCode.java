/*
 * Maps internal exception codes to public numeric REST codes and to the converter that writes each
 * error as JSON. While the enum initializes, each constant registers its internal-code and
 * converter pairs in a shared static map. map() turns an internal code into its REST code, and
 * convertToJson() picks the converter for an internal code, falling back to the default converter.
 * Constants with no pairs, such as INTERNAL_ERROR and INVALID_JSON, are reached only by naming
 * them directly.
 */
package com.syratec.sat.rest.exceptions;

import com.syratec.inf.interfaces.IExceptionCode;
import com.syratec.sat.ExceptionCode;
import com.syratec.sat.rest.exceptions.converters.DefaultErrorConverter;
import com.syratec.sat.rest.exceptions.converters.ErrorConverter;
import com.syratec.sat.rest.exceptions.converters.FieldRequiredErrorConverter;
import com.syratec.sat.rest.exceptions.converters.ResourceAlreadyExistComposeIdErrorConverter;
import com.syratec.sat.rest.exceptions.converters.ResourceAlreadyExistErrorConverter;
import com.syratec.sat.rest.exceptions.converters.ResourceNotFoundByIdComposeIdErrorConverter;
import com.syratec.sat.rest.exceptions.converters.ResourceNotFoundByIdErrorConverter;
import com.syratec.sat.rest.exceptions.converters.ResourceNotFoundProviderObjectByIdErrorConverter;
import com.syratec.sat.rest.exceptions.converters.ResourceNotFoundServerByIdAndRoleErrorConverter;
import com.syratec.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
public enum ExceptionRestCode {

	INTERNAL_ERROR(-1),
	GENERIC_ERROR(0, create(ExceptionCode.GENERIC_ERROR)),
	UNAUTHORIZED_ACCESS(1, create(ExceptionCode.UNAUTHORIZED_ACCESS)),
	UNAUTHENTICATED(2, create(ExceptionCode.UNAUTHENTICATED)),
	INVALID_JSON(9),

	/**
	 * Two internal codes, plain and compose-id, share REST code 10 but each has its own converter,
	 * so their bodies can differ.
	 */
	RESOURCE_ALREADY_EXIST(10, create(ExceptionCode.RESOURCE_ALREADY_EXIST, new ResourceAlreadyExistErrorConverter()),
													create(ExceptionCode.RESOURCE_ALREADY_EXIST_COMPOSE_ID, new ResourceAlreadyExistComposeIdErrorConverter())),
	RESOURCE_NOT_FOUND_BY_ID(11, create(ExceptionCode.RESOURCE_NOT_FOUND_BY_ID, new ResourceNotFoundByIdErrorConverter()),
		create(ExceptionCode.RESOURCE_NOT_FOUND_BY_ID_COMPOSE_ID, new ResourceNotFoundByIdComposeIdErrorConverter())),

	FIELD_REQUIRED(20, create(ExceptionCode.FIELD_REQUIRED, new FieldRequiredErrorConverter())),

	PROVIDER_HAS_NO_OBJECT(21, create(ExceptionCode.PROVIDER_HAS_NO_OBJECT, new ResourceNotFoundProviderObjectByIdErrorConverter())),
	SERVER_HAS_NO_ROLE(22, create(ExceptionCode.SERVER_HAS_NO_ROLE, new ResourceNotFoundServerByIdAndRoleErrorConverter())),
	;

	private final int code;

	@SafeVarargs
	ExceptionRestCode(int code, Pair<IExceptionCode, ErrorConverter>... pairs) {
		this.code = code;
		Stream.of(pairs).forEach(pair -> {
			// put returns the earlier mapper for this key, which is non-null exactly when the code
			// is already registered.
			ExceptionMapper duplicate = MappingHolder.MAPPING.put(pair.first, new ExceptionMapper(this, pair.second));
			if (duplicate != null) {
				throw new RuntimeException("The same exception code is used for " + duplicate.restCode + " and " + this);
			}
		});
	}

	public String convertToJson(IExceptionCode code, String message, Map<String, Object> details) {
		// The converter follows the internal code, while the REST code written is this constant; a
		// code missing from the map, null included, gets the default converter.
		ExceptionMapper mapper = MappingHolder.MAPPING.get(code);
		ErrorConverter converter = mapper == null ? DefaultErrorConverter.getInstance() : mapper.getConverter();
		return converter.toJson(this, message, details);
	}

	public static ExceptionRestCode map(IExceptionCode code) {
		ExceptionMapper mapper = MappingHolder.MAPPING.get(code);
		// Unknown or null codes fall back to GENERIC_ERROR (0), so callers never get null.
		return mapper == null ? GENERIC_ERROR : mapper.getRestCode();
	}

	/**
	 * Held in a nested class because an enum constructor may not read the enum's own non-constant
	 * static fields.
	 */
	private static class MappingHolder {
		static final Map<IExceptionCode, ExceptionMapper> MAPPING = new HashMap<>();
	}

	private static Pair<IExceptionCode, ErrorConverter> create(IExceptionCode code) {
		// Pairs the code with the shared default converter.
		return create(code, DefaultErrorConverter.getInstance());
	}

	private static Pair<IExceptionCode, ErrorConverter> create(IExceptionCode code, ErrorConverter converter) {
		return new Pair<>(code, converter);
	}

	@Getter
	@AllArgsConstructor
	private static class ExceptionMapper {

		private final ExceptionRestCode restCode;
		private final ErrorConverter converter;

	}

}
