/*
 * Application-scoped Seam component that publishes the current JSF request and response as
 * event-scoped context variables "httpRequest" and "httpResponse". Each value is created on demand
 * from the injected FacesContext's external context. The casts assume a servlet environment and
 * throw ClassCastException otherwise.
 */
package com.syratec.sat;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Factory;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("httpContextFactory")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class HttpContextFactory {

	@In
	private FacesContext facesContext;
	
	@Factory(value = "httpResponse", autoCreate = true, scope = ScopeType.EVENT)
	public HttpServletResponse getHttpResponse() {
		return (HttpServletResponse) facesContext.getExternalContext().getResponse();
	}
	
	@Factory(value = "httpRequest", autoCreate = true, scope = ScopeType.EVENT)
	public HttpServletRequest getHttpRequest() {
		return (HttpServletRequest) facesContext.getExternalContext().getRequest();
	}
}
