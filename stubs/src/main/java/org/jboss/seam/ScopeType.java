// Stand-in for JBoss Seam 2 (org.jboss.seam): the contexts a component or variable can live in.
package org.jboss.seam;

import org.jboss.seam.contexts.Context;
import org.jboss.seam.contexts.Contexts;

public enum ScopeType {
    /** a new instance on every lookup, kept nowhere */
    STATELESS,
    METHOD,
    /** one HTTP request, or one Lifecycle.beginCall()/endCall() */
    EVENT,
    PAGE,
    CONVERSATION,
    /** the HTTP session */
    SESSION,
    APPLICATION,
    BUSINESS_PROCESS,
    UNSPECIFIED;

    /**
     * @return the active context of this scope on the current thread, null when none is active
     */
    public Context getContext() {
        switch (this) {
            case EVENT:
                return Contexts.getEventContext();
            case PAGE:
                return Contexts.getPageContext();
            case CONVERSATION:
                return Contexts.getConversationContext();
            case SESSION:
                return Contexts.getSessionContext();
            case APPLICATION:
                return Contexts.getApplicationContext();
            default:
                return null;
        }
    }
}
