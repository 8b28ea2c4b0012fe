/*
 * Replaces Seam's JSF security events component, installed at a higher precedence under the same
 * name, so that failed logins are reported as errors.
 */
package com.syratec.sat.seam;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Install;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.Startup;
import org.jboss.seam.annotations.intercept.BypassInterceptors;
import org.jboss.seam.international.StatusMessage;
import org.jboss.seam.security.FacesSecurityEvents;

/**
 * Custom Security events for JSF.
 * 
 */
@Name("org.jboss.seam.security.facesSecurityEvents")
@Scope(ScopeType.APPLICATION)
@Install(precedence = 20)
@BypassInterceptors
@Startup
public class CustomFacesSecurityEvents extends FacesSecurityEvents {
	
    /**
     * Always gives failed-login messages ERROR severity.
     */
    public StatusMessage.Severity getLoginFailedMessageSeverity()
    {
       return StatusMessage.Severity.ERROR;
    }

}
