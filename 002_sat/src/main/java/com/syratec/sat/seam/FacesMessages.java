/*
 * Static helpers that add JSF messages to the current FacesContext. Every overload ends in
 * addComponentMessage, which cuts warnings and errors to a maximum length and drops the message
 * when there is no FacesContext. The Throwable overload picks the component id and the text by
 * exception type.
 */
package com.syratec.sat.seam;

import static javax.faces.application.FacesMessage.SEVERITY_ERROR;
import static javax.faces.application.FacesMessage.SEVERITY_INFO;
import static javax.faces.application.FacesMessage.SEVERITY_WARN;

import com.syratec.inf.interfaces.KnownRuntimeException;
import com.syratec.sat.ComponentKnownException;
import com.syratec.util.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.application.FacesMessage.Severity;
import javax.faces.context.FacesContext;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;

public class FacesMessages {
	private static final Logger LOG = new Logger(FacesMessages.class);

	/**
	 * StringUtils.abbreviate keeps at most 400 characters, including the trailing "..." when it
	 * cuts.
	 */
	private static final int ERROR_MSG_MAX_LENGTH = 400;

	private FacesMessages() {
	}

	public static void addMessage(Severity severity, String message) {
		// A null component id makes the message global rather than attached to a component.
		addComponentMessage(severity, null, message);
	}

	private static void addComponentMessage(Severity severity, String componentId, String message) {
		LOG.entering(Level.INFO, "addComponentMessage", severity, componentId, message);
		
		// Info messages are never shortened.
		if (severity == FacesMessage.SEVERITY_WARN || severity == FacesMessage.SEVERITY_ERROR) {
			message = StringUtils.abbreviate(message, ERROR_MSG_MAX_LENGTH);
		}
		
		FacesContext facesContext = FacesContext.getCurrentInstance();
		if (facesContext != null)	{	// no faces context outside a JSF request
			facesContext.addMessage(componentId, new FacesMessage(severity, message, null));
		}
	}

	public static void addMessage(Severity severity, Throwable e) {
		// Checked before the other branches so a component-specific exception attaches to its
		// component; a KnownRuntimeException that is also a RuntimeException is shown without the
		// "Unexpected internal error" prefix.
		if (e instanceof ComponentKnownException) {
			addComponentMessage(severity, ((ComponentKnownException)e).getComponentId(), getMessage(e));
		} else if (e instanceof KnownRuntimeException) {
			addMessage(severity, getMessage(e));
		} else if (e instanceof RuntimeException) {
			// A runtime exception with no message shows only the fixed text, not the class name.
			if (e.getMessage() == null) {
				addMessage(severity, "Unexpected internal error");
			} else {
				addMessage(severity, "Unexpected internal error: " + getMessage(e));
			}
		} else {
			addMessage(severity, getMessage(e));
		}
	}

	private static String getMessage(Throwable e) {
		// Falls back to the exception's class name when it has no message.
		return e.getMessage() == null ? e.getClass().getName() : e.getMessage();
	}

	public static void addMessage(Severity severity, String fmtMessage, Object... fmtArgs) {
		// Uses String.format, so patterns take placeholders such as %1$s.
		addMessage(severity, String.format(fmtMessage, fmtArgs));
	}

	public static void addInfo(String message) {
		addMessage(SEVERITY_INFO, message);
	}

	public static void addInfo(String fmtMessage, Object... fmtArgs) {
		addMessage(SEVERITY_INFO, fmtMessage, fmtArgs);
	}

	public static void addWarn(String message) {
		addMessage(SEVERITY_WARN, message);
	}

	public static void addWarn(Throwable e) {
		// Does not go through the type-based Throwable handling; without a message it shows
		// toString, which is the class name.
		addWarn(e.getMessage() != null? e.getMessage(): e.toString());
	}

	public static void addWarn(String fmtMessage, Object... fmtArgs) {
		addMessage(SEVERITY_WARN, fmtMessage, fmtArgs);
	}

	public static void addError(String message) {
		addMessage(SEVERITY_ERROR, message);
	}

	public static void addError(String fmtMessage, Object... fmtArgs) {
		addMessage(SEVERITY_ERROR, fmtMessage, fmtArgs);
	}

	public static void addError(Throwable e) {
		addMessage(SEVERITY_ERROR, e);
	}
}
