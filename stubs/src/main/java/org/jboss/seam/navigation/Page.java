// Stand-in for JBoss Seam 2 (org.jboss.seam.navigation): the settings of one view.
package org.jboss.seam.navigation;

public class Page {
    private final String viewId;
    private volatile Integer timeout;
    private volatile String restriction;

    public Page(String viewId) {
        this.viewId = viewId;
    }

    /** the conversation timeout of the view (ms), null for the default */
    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    /** pages.xml's restrict: the EL expression that must hold for the signed-in user to open the view, or null */
    public String getRestriction() {
        return restriction;
    }

    public void setRestriction(String restriction) {
        this.restriction = restriction;
    }

    @Override
    public String toString() {
        return "Page(" + viewId + ")";
    }
}
