/*
 * Logs any unchecked KnownRuntimeException and answers 400, with the body built by ErrorHandler
 * from the exception's code, message and details.
 */
package com.syratec.sat.rest.exceptions;

import com.syratec.inf.interfaces.KnownRuntimeException;
import com.syratec.util.Logger;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class KnownRuntimeExceptionMapper implements ExceptionMapper<KnownRuntimeException> {

	private static final Logger LOG = new Logger(KnownRuntimeExceptionMapper.class);

	@Override
	public Response toResponse(KnownRuntimeException exception) {
		LOG.error(exception);
		// The status stays 400 whatever REST code the mapping picks.
		return Response.status(Response.Status.BAD_REQUEST).entity(new ErrorHandler(exception).getEntity()).build();
	}

}
