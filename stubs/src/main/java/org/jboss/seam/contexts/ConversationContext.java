// Stand-in for JBoss Seam 2 (org.jboss.seam.contexts): the conversation context, kept in the session under its id.
package org.jboss.seam.contexts;

import org.jboss.seam.ScopeType;
import org.jboss.seam.core.Conversation;

public class ConversationContext implements Context {
    public static final String PREFIX = "org.jboss.seam.CONVERSATION#";

    private final Context session;
    private final String id;

    /** the context of the session's current conversation */
    public ConversationContext(Context session) {
        this(session, null);
    }

    /** the context of one conversation */
    public ConversationContext(Context session, String id) {
        this.session = session;
        this.id = id;
    }

    private Context current(boolean create) {
        String conversationId = id;
        if (conversationId == null) {
            Conversation conversation = (Conversation) session.get(Conversation.NAME);
            if (conversation == null) {
                if (!create) {
                    return null;
                }
                conversation = new Conversation();
                session.set(Conversation.NAME, conversation);
            }
            conversationId = conversation.getId();
        }
        return new PrefixedContext(session, PREFIX + conversationId + "$", ScopeType.CONVERSATION);
    }

    @Override
    public Object get(String name) {
        Context context = current(false);
        return context == null ? null : context.get(name);
    }

    @Override
    public void set(String name, Object value) {
        if (value == null) {
            remove(name);
        } else {
            // Writes go straight into the session attributes in this stub; Seam's server-side
            // conversation context keeps additions and removals in memory and writes them to the
            // session when it is flushed at the end of the request.
            current(true).set(name, value);
        }
    }

    @Override
    public void remove(String name) {
        Context context = current(false);
        if (context != null) {
            context.remove(name);
        }
    }

    @Override
    public String[] getNames() {
        Context context = current(false);
        return context == null ? new String[0] : context.getNames();
    }

    @Override
    public ScopeType getType() {
        return ScopeType.CONVERSATION;
    }
}
