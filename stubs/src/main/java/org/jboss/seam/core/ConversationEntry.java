// Stand-in for JBoss Seam 2 (org.jboss.seam.core): what the conversation list shows of one conversation.
package org.jboss.seam.core;

import java.io.Serializable;

public class ConversationEntry implements Serializable {
    private final Conversation conversation;

    public ConversationEntry(Conversation conversation) {
        this.conversation = conversation;
    }

    public String getId() {
        return conversation.getId();
    }

    public String getDescription() {
        return conversation.getDescription();
    }

    @Override
    public String toString() {
        return "ConversationEntry(" + getId() + ", " + getDescription() + ")";
    }
}
