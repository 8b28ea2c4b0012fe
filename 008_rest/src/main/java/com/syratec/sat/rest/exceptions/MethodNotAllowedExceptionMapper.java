/*
 * Logs a RESTEasy MethodNotAllowedException and answers 405 with a generic-error JSON body.
 */
package com.syratec.sat.rest.exceptions;

import com.syratec.util.Logger;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.jboss.resteasy.spi.MethodNotAllowedException;

@Provider
public class MethodNotAllowedExceptionMapper implements ExceptionMapper<MethodNotAllowedException> {

	private static final Logger LOG = new Logger(MethodNotAllowedExceptionMapper.class);

	@Override
	public Response toResponse(MethodNotAllowedException exception) {
		LOG.error(exception);
		// The body uses GENERIC_ERROR (0) and a fixed message rather than the exception's own
		// text.
		return Response.status(405).entity(new ErrorHandler(ExceptionRestCode.GENERIC_ERROR, "method not allowed").getEntity()).build();
	}

}
