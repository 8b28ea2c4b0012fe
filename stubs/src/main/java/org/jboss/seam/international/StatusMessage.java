// Stand-in for JBoss Seam 2 (org.jboss.seam.international): a status message and its severities.
package org.jboss.seam.international;

import javax.faces.application.FacesMessage;

/**
 * Only the severities here; Seam's StatusMessage also holds a message's summary and detail.
 */
public class StatusMessage {

    public enum Severity {
        INFO(FacesMessage.SEVERITY_INFO),
        WARN(FacesMessage.SEVERITY_WARN),
        ERROR(FacesMessage.SEVERITY_ERROR),
        FATAL(FacesMessage.SEVERITY_FATAL);

        private final FacesMessage.Severity facesSeverity;

        Severity(FacesMessage.Severity facesSeverity) {
            this.facesSeverity = facesSeverity;
        }

        public FacesMessage.Severity getFacesSeverity() {
            return facesSeverity;
        }
    }
}
