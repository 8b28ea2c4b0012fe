// Stand-in for JBoss Seam 2 (org.jboss.seam.core): the session's long-running conversations.
package org.jboss.seam.core;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Install;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.intercept.BypassInterceptors;

@Name("org.jboss.seam.core.conversationEntries")
@Scope(ScopeType.SESSION)
@Install(precedence = Install.BUILT_IN)
@BypassInterceptors
@AutoCreate
public class ConversationEntries implements Serializable {

    public Collection<ConversationEntry> getConversationEntries() {
        Conversation conversation = Conversation.instance();
        return conversation.isLongRunning() && !conversation.isEnded()
            ? Collections.singletonList(new ConversationEntry(conversation))
            : Collections.<ConversationEntry>emptyList();
    }
}
