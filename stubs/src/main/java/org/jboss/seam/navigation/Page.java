// Stand-in for JBoss Seam 2 (org.jboss.seam.navigation): the settings of one view.
package org.jboss.seam.navigation;

public class Page {
    private final String viewId;
    private volatile Integer timeout;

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

    @Override
    public String toString() {
        return "Page(" + viewId + ")";
    }
}
