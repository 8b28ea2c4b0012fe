/*
 * Logs a Jackson parse failure and returns 400 with REST code INVALID_JSON (9) and a message
 * giving where parsing stopped.
 */
package com.syratec.sat.rest.exceptions;

import com.syratec.util.Logger;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.codehaus.jackson.JsonParseException;

@Provider
public class JsonParseExceptionMapper implements ExceptionMapper<JsonParseException> {

	private static final Logger LOG = new Logger(JsonParseExceptionMapper.class);

	@Override
	public Response toResponse(JsonParseException exception) {
		LOG.error(exception);
		return Response.status(Response.Status.BAD_REQUEST)
				.entity(new ErrorHandler(ExceptionRestCode.INVALID_JSON,
						String.format("json syntax error at line %s column %s: %s",
								exception.getLocation().getLineNr(),
								exception.getLocation().getColumnNr(),
								exception.getMessage()))
						.getEntity()
				)
				.build();
	}

}
