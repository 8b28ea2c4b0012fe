/*
 * Logs an InvalidCredentialsException and returns 401 with a JSON body carrying REST code
 * UNAUTHENTICATED (2) and the exception message.
 */
package com.syratec.sat.rest.exceptions;

import com.syratec.util.Logger;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.http.auth.InvalidCredentialsException;

@Provider
public class InvalidCredentialsExceptionMapper implements ExceptionMapper<InvalidCredentialsException> {

	private static final Logger LOG = new Logger(InvalidCredentialsExceptionMapper.class);

	@Override
	public Response toResponse(InvalidCredentialsException exception) {
		LOG.error(exception);
		// No internal code is given, so the default converter writes the body.
		return Response.status(Response.Status.UNAUTHORIZED)
				.entity(new ErrorHandler(ExceptionRestCode.UNAUTHENTICATED, exception.getMessage()).getEntity()).build();
	}

}
