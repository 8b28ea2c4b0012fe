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
 * request; after {@link #begin()} it lives until {@link #end()} (then it ends with that request) or the session's
 * end, listed in {@link ConversationEntries}; a new conversation takes the place of one that ended. A JSF page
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
    private Integer timeout;
    private boolean longRunning;
    private boolean ended;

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

    /** its own timeout, else its view's (Page.setTimeout), else the default */
    public Integer getTimeout() {
        Integer pageTimeout = viewId == null ? null : Pages.instance().getPage(viewId).getTimeout();
        return timeout != null ? timeout : pageTimeout != null ? pageTimeout : DEFAULT_TIMEOUT;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public boolean isLongRunning() {
        return longRunning;
    }

    public boolean isEnded() {
        return ended;
    }

    /** makes the conversation long-running */
    public boolean begin() {
        return begin(false, false);
    }

    /**
     * @param join join a long-running conversation instead of failing
     * @param nested treated as join (no nested conversations here)
     * @return true when a conversation began
     */
    public boolean begin(boolean join, boolean nested) {
        if (longRunning && !ended) {
            if (!join && !nested) {
                throw new IllegalStateException("begin() called from long-running conversation, try join=true");
            }
            return false;
        }
        longRunning = true;
        ended = false;
        ConversationEntries.instance().add(this);
        Events.instance().raiseEvent(EVENT_BEGIN);
        return true;
    }

    /** ends the conversation when the current request ends */
    public void end() {
        ended = true;
    }

    /** becomes a new, temporary conversation (after the old one's context was destroyed) */
    public void reset() {
        id = nextId();
        description = null;
        viewId = null;
        timeout = null;
        longRunning = false;
        ended = false;
    }

    @Override
    public String toString() {
        return "Conversation(" + id + (longRunning ? ", long-running" : "") + ")";
    }
}
