/*
 * Logs any checked KnownException and returns 400 with a JSON body whose REST code and converter
 * ErrorHandler derives from the exception's own code.
 */
package com.syratec.sat.rest.exceptions;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.util.Logger;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class KnownExceptionMapper implements ExceptionMapper<KnownException> {

	private static final Logger LOG = new Logger(KnownExceptionMapper.class);

	@Override
	public Response toResponse(KnownException exception) {
		LOG.error(exception);
		return Response.status(Response.Status.BAD_REQUEST).entity(new ErrorHandler(exception).getEntity()).build();
	}

}
