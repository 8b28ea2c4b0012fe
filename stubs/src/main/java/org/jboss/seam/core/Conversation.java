// Stand-in for JBoss Seam 2 (org.jboss.seam.core): the session's current conversation.
package org.jboss.seam.core;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Install;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.intercept.BypassInterceptors;
import org.jboss.seam.navigation.Pages;

/**
 * The session's current conversation, its context kept in the session. A temporary conversation ends with the
 * request; after {@link #begin(boolean, boolean)} it lives until the session's end, listed in
 * {@link ConversationEntries}; a new conversation takes the place of one that ended. A JSF page
 * carries its conversation's id, and its postbacks join it again (org.jboss.seam.jsf.SeamPhaseListener); an action
 * marked @Begin begins it (org.jboss.seam.jsf.SeamActionListener).
 */
@Name(Conversation.NAME)
@Scope(ScopeType.SESSION)
@Install(precedence = Install.BUILT_IN)
@BypassInterceptors
@AutoCreate
public class Conversation implements Serializable {
    public static final String NAME = "org.jboss.seam.core.conversation";
    public static final String EVENT_BEGIN = "org.jboss.seam.beginConversation";
    /** Seam's default conversation timeout, ms */
    public static final int DEFAULT_TIMEOUT = 600000;

    private static final AtomicLong IDS = new AtomicLong();

    private String id = nextId();
    private String description;
    private String viewId;
    private boolean longRunning;
    private long lastRequest = System.currentTimeMillis();

    public static Conversation instance() {
        return (Conversation) Component.getInstance(Conversation.class, true);
    }

    private static String nextId() {
        return String.valueOf(IDS.incrementAndGet());
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** the JSF view the conversation belongs to, null before a view was rendered in it */
    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    /** its view's timeout (Page.setTimeout), else the default */
    public Integer getTimeout() {
        // Unlike Seam's Conversation, this stub has no setTimeout() or end(): the timeout comes
        // only from the view or the default, and a long-running conversation stops only through
        // reset().
        Integer pageTimeout = viewId == null ? null : Pages.instance().getPage(viewId).getTimeout();
        return pageTimeout != null ? pageTimeout : DEFAULT_TIMEOUT;
    }

    /** whether its timeout passed since the last request that joined it */
    public boolean isExpired() {
        return System.currentTimeMillis() - lastRequest > getTimeout();
    }

    /** a request joined it */
    public void touch() {
        lastRequest = System.currentTimeMillis();
    }

    public boolean isLongRunning() {
        return longRunning;
    }

    /**
     * @param join join a long-running conversation instead of failing
     * @param nested treated as join (no nested conversations here)
     * @return true when a conversation began
     */
    public boolean begin(boolean join, boolean nested) {
        if (longRunning) {
            if (!join && !nested) {
                throw new IllegalStateException("begin() called from long-running conversation, try join=true");
            }
            return false;
        }
        longRunning = true;
        ConversationEntries.instance().add(this);
        Events.instance().raiseEvent(EVENT_BEGIN);
        return true;
    }

    /** becomes a new, temporary conversation (after the old one's context was destroyed) */
    public void reset() {
        id = nextId();
        description = null;
        viewId = null;
        longRunning = false;
    }

    @Override
    public String toString() {
        return "Conversation(" + id + (longRunning ? ", long-running" : "") + ")";
    }
}
