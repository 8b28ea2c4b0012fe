/*
 * Turns an UnauthorizedAccessException thrown during request handling into an HTTP 403 Forbidden
 * response. The exception is logged first, and the body is the entity that ErrorHandler builds
 * from it.
 */
package com.syratec.sat.rest.exceptions;

import com.syratec.sat.UnauthorizedAccessException;
import com.syratec.util.Logger;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class UnauthorizedAccessExceptionMapper implements ExceptionMapper<UnauthorizedAccessException> {

	private static final Logger LOG = new Logger(UnauthorizedAccessExceptionMapper.class);

	@Override
	public Response toResponse(UnauthorizedAccessException exception) {
		LOG.error(exception);
		return Response
				.status(Response.Status.FORBIDDEN)
				.entity(new ErrorHandler(exception).getEntity())
				.build();
	}
}
