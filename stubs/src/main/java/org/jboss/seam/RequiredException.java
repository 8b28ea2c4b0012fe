// Stand-in for JBoss Seam 2 (org.jboss.seam): a required @In or @Out value was null.
package org.jboss.seam;

public class RequiredException extends RuntimeException {
    public RequiredException(String message) {
        super(message);
    }
}
