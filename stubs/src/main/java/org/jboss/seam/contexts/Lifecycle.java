// Stand-in for JBoss Seam 2 (org.jboss.seam.contexts): begins and ends the application, requests, sessions and calls.
package org.jboss.seam.contexts;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.core.Conversation;
import org.jboss.seam.core.ConversationEntries;
import org.jboss.seam.core.Events;
import org.jboss.seam.core.Init;
import org.jboss.seam.faces.ServletFacesContext;
import org.jboss.seam.init.Initialization;
import org.jboss.seam.web.ServletContexts;

/**
 * A thread has contexts between beginRequest/endRequest (SeamFilter) or beginCall/endCall (tests, timers,
 * listener threads). Calls nest: endCall gives the thread back the contexts it had before beginCall. A call has
 * its own event and session contexts, both ended (with @Destroy) by endCall. In a request, the conversation
 * context ends with the request unless Conversation.begin made it long-running (until the session's end). The
 * application starts on the first use when no SeamListener started it.
 */
public final class Lifecycle {
    private static final Logger LOG = Logger.getLogger(Lifecycle.class);

    public static final String EVENT_CONVERSATION_DESTROYED = "org.jboss.seam.conversationDestroyed";

    private static final ThreadLocal<Frame> FRAME = new ThreadLocal<>();
    private static volatile Context application;
    private static volatile ServletContext servletContext;

    /** the contexts of one request or call */
    static final class Frame {
        final Frame previous;
        final Context event;
        final Context session;
        final HttpServletRequest request;
        final boolean call;
        ServletFacesContext facesContext;
        boolean invalidateSession;

        Frame(Frame previous, Context event, Context session, HttpServletRequest request, boolean call) {
            this.previous = previous;
            this.event = event;
            this.session = session;
            this.request = request;
            this.call = call;
        }
    }

    private Lifecycle() {
    }

    static Frame frame() {
        return FRAME.get();
    }

    // ---------------------------------------------------------------- application

    /** installs the components and creates the @Startup ones; does nothing when already started */
    public static synchronized void beginApplication(ServletContext context) {
        if (context != null) {
            servletContext = context;
        }
        if (application != null) {
            return;
        }
        Context app = new BasicContext(ScopeType.APPLICATION);
        application = app;
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Init init = Initialization.init(app, loader == null ? Lifecycle.class.getClassLoader() : loader);
            beginCall();
            try {
                Initialization.startup(init);
            } finally {
                endCall();
            }
        } catch (RuntimeException | Error e) {
            application = null;
            throw e;
        }
    }

    /** destroys the application context */
    public static synchronized void endApplication() {
        if (application == null) {
            return;
        }
        beginCall();
        try {
            Contexts.destroy(application);
        } finally {
            endCall();
            application = null;
            servletContext = null;
        }
    }

    /** the web application's context, null before SeamListener began the application */
    public static ServletContext getServletContext() {
        return servletContext;
    }

    static Context getApplicationContext() {
        Context app = application;
        if (app == null) {
            beginApplication(null);
            app = application;
        }
        return app;
    }

    // ---------------------------------------------------------------- calls

    /** gives the thread new event and session contexts (and the application context) */
    public static void beginCall() {
        getApplicationContext();
        push(new Frame(FRAME.get(), new BasicContext(ScopeType.EVENT), new BasicContext(ScopeType.SESSION), null, true));
    }

    /** ends the contexts of beginCall */
    public static void endCall() {
        Frame frame = FRAME.get();
        if (frame == null || !frame.call) {
            throw new IllegalStateException("endCall() without beginCall()");
        }
        end(frame);
    }

    // ---------------------------------------------------------------- requests and sessions

    /** the event context of the request, and the session context over its HTTP session */
    public static void beginRequest(HttpServletRequest request, HttpServletResponse response) {
        getApplicationContext();
        push(new Frame(FRAME.get(), new ServletRequestContext(request), new SessionContext(request), request, false));
        ServletContexts servletContexts = ServletContexts.instance();
        servletContexts.setRequest(request);
        if (FRAME.get().facesContext != null) {
            FRAME.get().facesContext.setServlet(request, response);
        }
    }

    public static void endRequest() {
        Frame frame = FRAME.get();
        if (frame == null || frame.call) {
            throw new IllegalStateException("endRequest() without beginRequest()");
        }
        end(frame);
    }

    /** asks for the end of the session when the current request ends (a call ends its session anyway) */
    public static void invalidateSession() {
        Frame frame = FRAME.get();
        if (frame != null) {
            frame.invalidateSession = true;
        }
    }

    /** ends the conversation, page and session contexts kept in an HTTP session that is going away */
    public static void endSession(HttpSession session) {
        getApplicationContext();
        push(new Frame(FRAME.get(), new BasicContext(ScopeType.EVENT), new SessionContext(session), null, true));
        Frame frame = FRAME.get();
        try {
            destroySession(frame.session);
            Contexts.destroy(frame.event);
        } finally {
            pop(frame);
        }
    }

    /**
     * makes {@code next} the session's current conversation (a JSF request joining its page's conversation, or a new
     * temporary one); a temporary conversation it replaces ends now, a long-running one stays for its own page until
     * its timeout passes
     */
    public static void switchConversation(Conversation next) {
        Frame frame = FRAME.get();
        Conversation current = (Conversation) frame.session.get(Conversation.NAME);
        next.touch();
        if (current != next) {
            if (current != null && !current.isLongRunning()) {
                destroyConversation(frame.session, current);
            }
            frame.session.set(Conversation.NAME, next);
            Component.forgetInjections(); // instances injected so far hold the other conversation's values
        }
        // as in Seam, a long-running conversation of another page ends when its timeout passed
        for (Conversation other : ConversationEntries.instance().running()) {
            if (other != next && other.isExpired()) {
                destroyConversation(frame.session, other);
            }
        }
    }

    // ---------------------------------------------------------------- frames

    private static void push(Frame frame) {
        FRAME.set(frame);
        if (FacesContext.getCurrentInstance() == null) {
            frame.facesContext = new ServletFacesContext(servletContext);
        }
    }

    private static void end(Frame frame) {
        try {
            Component.flushOutjections();
            Contexts.destroy(frame.event);
            if (frame.call) {
                destroySession(frame.session);
            } else {
                // as in Seam, a conversation that is not long-running lives for one request only
                Conversation conversation = (Conversation) frame.session.get(Conversation.NAME);
                if (conversation != null && !conversation.isLongRunning()) {
                    destroyConversation(frame.session, conversation);
                }
                if (frame.invalidateSession && frame.request != null) {
                    HttpSession session = frame.request.getSession(false);
                    if (session != null) {
                        session.invalidate();
                    }
                }
            }
        } finally {
            pop(frame);
        }
    }

    private static void pop(Frame frame) {
        if (frame.facesContext != null) {
            frame.facesContext.release();
        }
        if (frame.previous == null) {
            FRAME.remove();
        } else {
            FRAME.set(frame.previous);
            // instances injected in the inner call hold its contexts' values: inject them again
            Component.forgetInjections();
        }
    }

    private static void destroySession(Context session) {
        Conversation conversation = (Conversation) session.get(Conversation.NAME);
        if (conversation != null) {
            destroyConversation(session, conversation);
        }
        ConversationEntries entries = (ConversationEntries) session.get(Component.getComponentName(ConversationEntries.class));
        if (entries != null) {
            for (Conversation other : entries.running()) {
                destroyConversation(session, other);
            }
        }
        Contexts.destroy(new PrefixedContext(session, Contexts.PAGE_PREFIX, ScopeType.PAGE));
        Contexts.destroy(session);
    }

    /** destroys the conversation's context and starts a new conversation in its place */
    private static void destroyConversation(Context session, Conversation conversation) {
        if (conversation.isLongRunning()) {
            try {
                Events.instance().raiseEvent(EVENT_CONVERSATION_DESTROYED);
            } catch (RuntimeException e) {
                LOG.error("observer of " + EVENT_CONVERSATION_DESTROYED + " failed", e);
            }
        }
        Context context = new ConversationContext(session, conversation.getId());
        Contexts.destroy(context);
        for (String name : context.getNames()) {
            context.remove(name);
        }
        conversation.reset();
    }
}
