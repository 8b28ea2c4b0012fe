// Stand-in for JSF's FacesContext as Seam gave it: a minimal one per request or Lifecycle call, holding the messages.
package org.jboss.seam.faces;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseStream;
import javax.faces.context.ResponseWriter;
import javax.faces.render.RenderKit;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** made the thread's current FacesContext by Lifecycle for the time of a request or call */
public class ServletFacesContext extends FacesContext {
    private final ServletExternalContext externalContext;
    private final Map<String, List<FacesMessage>> messages = new LinkedHashMap<>();
    private UIViewRoot viewRoot;
    private boolean renderResponse;
    private boolean responseComplete;
    private ResponseStream responseStream;
    private ResponseWriter responseWriter;
    private boolean released;

    public ServletFacesContext(ServletContext servletContext) {
        this.externalContext = new ServletExternalContext(servletContext);
        setCurrentInstance(this);
    }

    public void setServlet(HttpServletRequest request, HttpServletResponse response) {
        externalContext.setServlet(request, response);
    }

    @Override
    public Application getApplication() {
        return null; // no JSF application is running
    }

    @Override
    public synchronized Iterator<String> getClientIdsWithMessages() {
        return new ArrayList<>(messages.keySet()).iterator();
    }

    @Override
    public ExternalContext getExternalContext() {
        return externalContext;
    }

    @Override
    public synchronized FacesMessage.Severity getMaximumSeverity() {
        FacesMessage.Severity max = null;
        for (List<FacesMessage> list : messages.values()) {
            for (FacesMessage message : list) {
                if (max == null || message.getSeverity().compareTo(max) > 0) {
                    max = message.getSeverity();
                }
            }
        }
        return max;
    }

    @Override
    public synchronized Iterator<FacesMessage> getMessages() {
        return getMessageList().iterator();
    }

    @Override
    public synchronized Iterator<FacesMessage> getMessages(String clientId) {
        List<FacesMessage> list = messages.get(clientId);
        return list == null ? new ArrayList<FacesMessage>().iterator() : new ArrayList<>(list).iterator();
    }

    @Override
    public synchronized List<FacesMessage> getMessageList() {
        List<FacesMessage> all = new ArrayList<>();
        messages.values().forEach(all::addAll);
        return all;
    }

    @Override
    public synchronized void addMessage(String clientId, FacesMessage message) {
        messages.computeIfAbsent(clientId, id -> new ArrayList<>()).add(message);
    }

    @Override
    public RenderKit getRenderKit() {
        // Always null, even when a view root is set, where JSF gives the render kit named by the
        // view root's renderKitId when one exists.
        return null;
    }

    @Override
    public boolean getRenderResponse() {
        return renderResponse;
    }

    @Override
    public void renderResponse() {
        renderResponse = true;
    }

    @Override
    public boolean getResponseComplete() {
        return responseComplete;
    }

    @Override
    public void responseComplete() {
        responseComplete = true;
    }

    @Override
    public ResponseStream getResponseStream() {
        return responseStream;
    }

    @Override
    public void setResponseStream(ResponseStream responseStream) {
        this.responseStream = responseStream;
    }

    @Override
    public ResponseWriter getResponseWriter() {
        return responseWriter;
    }

    @Override
    public void setResponseWriter(ResponseWriter responseWriter) {
        this.responseWriter = responseWriter;
    }

    /** an empty view (no pages are rendered here) */
    @Override
    public synchronized UIViewRoot getViewRoot() {
        // Where JSF returns null when no view root was set, this creates and keeps a new
        // UIViewRoot.
        if (viewRoot == null) {
            viewRoot = new UIViewRoot();
        }
        return viewRoot;
    }

    @Override
    public synchronized void setViewRoot(UIViewRoot viewRoot) {
        this.viewRoot = viewRoot;
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    @Override
    public void release() {
        released = true;
        if (getCurrentInstance() == this) {
            setCurrentInstance(null);
        }
    }
}
