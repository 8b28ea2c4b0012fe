// Stand-in for JBoss Seam 2 (org.jboss.seam.jsf): joins a JSF request to its page's conversation, and sends a
// signed-out user to the login view (pages.xml's login-required and login-view-id), a refused one away from a
// restricted view (pages.xml's restrict).
package org.jboss.seam.jsf;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

import org.jboss.seam.contexts.Contexts;
import org.jboss.seam.contexts.Lifecycle;
import org.jboss.seam.core.Conversation;
import org.jboss.seam.core.ConversationEntries;
import org.jboss.seam.navigation.Pages;
import org.jboss.seam.security.Identity;

/**
 * faces-config.xml's phase listener. After the view is restored, the request joins the long-running conversation
 * that the request parameter {@value #CONVERSATION_ID} or the view (a postback) names, else it gets a new temporary
 * one. Before the view is rendered, the view keeps its conversation's id and the conversation its view id; a view
 * whose rendering used its conversation's context keeps that conversation for its postbacks (as pages.xml's
 * begin-conversation join="true" did for SAT's screens). Every view but the login view (web.xml context parameter
 * {@value #LOGIN_VIEW_ID}) needs a signed-in user; a view with a restriction (pages.xml, {@link Pages}) needs that
 * expression to hold, else its user is sent, with pages.xml's message, to the view its AuthorizationException handler
 * names, before any of the view's inputs or actions reach a component.
 */
public class SeamPhaseListener implements PhaseListener {
    public static final String CONVERSATION_ID = "cid";
    public static final String LOGIN_VIEW_ID = "org.jboss.seam.navigation.loginViewId";

    @Override
    public PhaseId getPhaseId() {
        return PhaseId.ANY_PHASE;
    }

    @Override
    public void afterPhase(PhaseEvent event) {
        FacesContext context = event.getFacesContext();
        if (event.getPhaseId() == PhaseId.RESTORE_VIEW && context.getViewRoot() != null) {
            String cid = context.getExternalContext().getRequestParameterMap().get(CONVERSATION_ID);
            if (cid == null && context.isPostback()) {
                cid = (String) context.getViewRoot().getViewMap().get(CONVERSATION_ID);
            }
            Conversation conversation = cid == null ? null : ConversationEntries.instance().getConversation(cid);
            Lifecycle.switchConversation(conversation != null ? conversation
                : Conversation.instance().isLongRunning() ? new Conversation() : Conversation.instance());
            String loginViewId = context.getExternalContext().getInitParameter(LOGIN_VIEW_ID);
            Pages pages = Pages.instance();
            String restriction = pages.getPage(context.getViewRoot().getViewId()).getRestriction();
            if (loginViewId != null && !loginViewId.equals(context.getViewRoot().getViewId())
                && !Identity.instance().isLoggedIn()) {
                redirect(context, loginViewId);
            } else if (restriction != null
                && !Boolean.TRUE.equals(context.getApplication().evaluateExpressionGet(context, restriction, Boolean.class))) {
                context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, pages.getUnauthorizedMessage(), null));
                context.getExternalContext().getFlash().setKeepMessages(true);
                redirect(context, pages.getUnauthorizedViewId());
            }
        } else if (event.getPhaseId() == PhaseId.RENDER_RESPONSE && !context.getResponseComplete()
            && Contexts.getConversationContext().getNames().length > 0) {
            Conversation.instance().begin(true, false);
        }
    }

    @Override
    public void beforePhase(PhaseEvent event) {
        FacesContext context = event.getFacesContext();
        if (event.getPhaseId() == PhaseId.RENDER_RESPONSE && context.getViewRoot() != null) {
            Conversation conversation = Conversation.instance();
            conversation.setViewId(context.getViewRoot().getViewId());
            Map<String, Object> viewMap = context.getViewRoot().getViewMap();
            viewMap.put(CONVERSATION_ID, conversation.getId());
        }
    }

    private static void redirect(FacesContext context, String viewId) {
        try {
            context.getExternalContext().redirect(
                context.getApplication().getViewHandler().getActionURL(context, viewId));
            context.responseComplete();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
