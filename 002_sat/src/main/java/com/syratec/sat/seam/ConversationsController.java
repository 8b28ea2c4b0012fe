/*
 * Auto-created Seam component that lists open conversations, changes the timeout used for the
 * current conversation's view, and observes conversation begin and destroy events. On begin it
 * tags the conversation description with the logged-in user's login, and both events are logged
 * with the conversation's id, view, description and timeout.
 */
package com.syratec.sat.seam;

import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Observer;
import org.jboss.seam.core.Conversation;
import org.jboss.seam.core.ConversationEntries;
import org.jboss.seam.core.ConversationEntry;
import org.jboss.seam.navigation.Page;
import org.jboss.seam.navigation.Pages;

@Name("conversationsController")
@AutoCreate
public class ConversationsController {
    private static final Logger LOG = new Logger(ConversationsController.class);

    @In("org.jboss.seam.core.conversation")
    private Conversation conversation;

    @In
    private ConversationEntries conversationEntries;

    @In("org.jboss.seam.navigation.pages")
    private Pages pages;

    @In
    private LoggedInUser loggedInUser;

    public List<ConversationEntry> getConversationEntries() {
        // Returns a copy, so callers can iterate or change the list without touching Seam's own
        // collection.
        return new ArrayList<>(conversationEntries.getConversationEntries());
    }

    public void setConversationTimeoutSec(int timeoutSec) {
        // Converts seconds to milliseconds, for example 30 to 30000; values above about 2147483
        // seconds overflow int.
        setConversationTimeoutMsec(1000 * timeoutSec);
    }

    public void setConversationTimeoutMsec(int timeoutMsec) {
        LOG.entering("setConversationTimeoutMsec", timeoutMsec, logCurrentConversation());

        // The page definition is keyed by view id, so this cannot run before the conversation has
        // a view; calling it too early throws.
        if (conversation.getViewId() == null) {
            throw new RuntimeException("conversation viewId isn't know yet. cid=" + conversation.getId());
        }

        Page page = pages.getPage(conversation.getViewId());

        // Only writes when the value differs, and it writes onto the Page for this view id rather
        // than onto the conversation object.
        if (!Objects.equals(timeoutMsec, conversation.getTimeout())) {
            LOG.info("adjust conversation timeout from " + conversation.getTimeout() + " to " + timeoutMsec +
                    " for view " + conversation.getViewId());

            page.setTimeout(timeoutMsec);
        }
    }

    @Observer(value = "org.jboss.seam.beginConversation")
    public void onConversationBegin() {
        // With user "admin", description "Edit" becomes "[admin] Edit", and a null description
        // becomes "[admin]".
        LOG.info("onConversationBegin(): " + logCurrentConversation());

        // prefix the description with the user's login
        conversation.setDescription("[" + loggedInUser.getUserName() + "]" +
                (conversation.getDescription() == null ? "" : " " + conversation.getDescription()));
    }

    @Observer(value = "org.jboss.seam.conversationDestroyed")
    public void onConversationDestroyed() {
        LOG.info("onConversationDestroyed(): " + logCurrentConversation());
    }

    /**
     * Formats the current conversation's state for the log lines above.
     */
    private String logCurrentConversation() {
        return conversation.getId() + "; viewId=" + conversation.getViewId() +
                "; description=" + conversation.getDescription() +
                "; timeout=" + conversation.getTimeout();
    }
}
