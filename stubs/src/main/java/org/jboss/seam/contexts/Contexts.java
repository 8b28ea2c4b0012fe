// Stand-in for JBoss Seam 2 (org.jboss.seam.contexts): the contexts active on the current thread.
package org.jboss.seam.contexts;

import org.apache.log4j.Logger;
import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.core.Init;

/**
 * The application context is global. The event, session, conversation and page contexts belong to the current
 * HTTP request (SeamFilter) or Lifecycle call; conversation and page variables live in the session.
 */
public class Contexts {
    private static final Logger LOG = Logger.getLogger(Contexts.class);

    public static final String PAGE_PREFIX = "org.jboss.seam.PAGE$";

    protected Contexts() {
    }

    public static Context getApplicationContext() {
        return Lifecycle.getApplicationContext();
    }

    public static Context getEventContext() {
        Lifecycle.Frame frame = Lifecycle.frame();
        return frame == null ? null : frame.event;
    }

    public static Context getSessionContext() {
        Lifecycle.Frame frame = Lifecycle.frame();
        return frame == null ? null : frame.session;
    }

    public static Context getConversationContext() {
        Lifecycle.Frame frame = Lifecycle.frame();
        return frame == null ? null : new ConversationContext(frame.session);
    }

    public static Context getPageContext() {
        Lifecycle.Frame frame = Lifecycle.frame();
        return frame == null ? null : new PrefixedContext(frame.session, PAGE_PREFIX, ScopeType.PAGE);
    }

    public static boolean isEventContextActive() {
        return Lifecycle.frame() != null;
    }

    public static boolean isSessionContextActive() {
        return Lifecycle.frame() != null;
    }

    /** the variable from the event, page, conversation, session or application context, in this order */
    public static Object lookupInStatefulContexts(String name) {
        Lifecycle.Frame frame = Lifecycle.frame();
        Context[] contexts = frame == null
            ? new Context[]{getApplicationContext()}
            : new Context[]{getEventContext(), getPageContext(), getConversationContext(), getSessionContext(), getApplicationContext()};
        for (Context context : contexts) {
            Object value = context.get(name);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /** calls @Destroy on each component instance of the context (the variables themselves stay) */
    public static void destroy(Context context) {
        Init init = (Init) Lifecycle.getApplicationContext().get(Init.NAME);
        if (init == null) {
            return;
        }
        for (String name : context.getNames()) {
            Component component = init.getComponent(name);
            Object value = context.get(name);
            if (component != null && value != null && component.getBeanClass().isInstance(value)) {
                LOG.debug("destroying " + name + " of " + context.getType() + " context");
                component.destroy(value);
            }
        }
    }
}
