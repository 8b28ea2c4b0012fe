// Stand-in for JBoss Seam 2 (org.jboss.seam.core): the session's long-running conversations.
package org.jboss.seam.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Install;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.intercept.BypassInterceptors;

/** the conversations of the session that began (the current one and those of the user's other pages) */
@Name("org.jboss.seam.core.conversationEntries")
@Scope(ScopeType.SESSION)
@Install(precedence = Install.BUILT_IN)
@BypassInterceptors
@AutoCreate
public class ConversationEntries implements Serializable {
    private final List<Conversation> conversations = new ArrayList<>();

    public static ConversationEntries instance() {
        return (ConversationEntries) Component.getInstance(ConversationEntries.class, true);
    }

    public synchronized Collection<ConversationEntry> getConversationEntries() {
        return running().stream().map(ConversationEntry::new).collect(Collectors.toList());
    }

    /** the long-running conversation of that id, or null */
    public synchronized Conversation getConversation(String id) {
        return running().stream().filter(c -> c.getId().equals(id)).findFirst().orElse(null);
    }

    synchronized void add(Conversation conversation) {
        if (!conversations.contains(conversation)) {
            conversations.add(conversation);
        }
    }

    /** the long-running ones (a conversation that ended became a temporary one again) */
    public synchronized List<Conversation> running() {
        conversations.removeIf(c -> !c.isLongRunning());
        return new ArrayList<>(conversations);
    }
}
