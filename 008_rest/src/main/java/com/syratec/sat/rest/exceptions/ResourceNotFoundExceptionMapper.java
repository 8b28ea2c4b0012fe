/*
 * Logs a ResourceNotFoundException and returns 404, with ErrorHandler building the JSON body from
 * the exception.
 */
package com.syratec.sat.rest.exceptions;

import com.syratec.sat.rest.ResourceNotFoundException;
import com.syratec.util.Logger;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class ResourceNotFoundExceptionMapper implements ExceptionMapper<ResourceNotFoundException> {

	private static final Logger LOG = new Logger(ResourceNotFoundExceptionMapper.class);

	@Override
	public Response toResponse(ResourceNotFoundException exception) {
		LOG.error(exception);
		// The status is fixed at 404, even though the body's REST code comes from the exception's
		// code mapping.
		return Response.status(Response.Status.NOT_FOUND).entity(new ErrorHandler(exception).getEntity()).build();
	}

}
