// Stand-in for JBoss Seam 2 (org.jboss.seam.navigation): the views' settings, one Page per view id, and pages.xml.
package org.jboss.seam.navigation;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Install;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.intercept.BypassInterceptors;
import org.jboss.seam.contexts.Lifecycle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the web application's {@value #PAGES_XML} when created: each {@code <page view-id="...">}'s
 * {@code <restrict>} expression, and the {@code <exception class="}{@value #AUTHORIZATION_EXCEPTION}{@code ">}
 * handler's {@code <redirect view-id="...">} and {@code <message>}, where a view's failed restriction sends its user.
 */
@Name("org.jboss.seam.navigation.pages")
@Scope(ScopeType.APPLICATION)
@Install(precedence = Install.BUILT_IN)
@BypassInterceptors
@AutoCreate
public class Pages {
    private static final String PAGES_XML = "/WEB-INF/pages.xml";
    private static final String AUTHORIZATION_EXCEPTION = "org.jboss.seam.security.AuthorizationException";

    private final Map<String, Page> pages = new ConcurrentHashMap<>();
    private String unauthorizedViewId;
    private String unauthorizedMessage;

    /**
     * The constructor parses pages.xml, and only each page's restrict and the
     * AuthorizationException handler are read; Seam's Pages also reads each view's navigation,
     * parameters and actions.
     */
    public Pages() {
        ServletContext servletContext = Lifecycle.getServletContext();
        try (InputStream in = servletContext == null ? null : servletContext.getResourceAsStream(PAGES_XML)) {
            if (in != null) {
                read(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in));
            }
        } catch (IOException | ParserConfigurationException | SAXException e) {
            throw new IllegalStateException(PAGES_XML + ": " + e.getMessage(), e);
        }
    }

    public static Pages instance() {
        return (Pages) Component.getInstance(Pages.class, true);
    }

    public Page getPage(String viewId) {
        return pages.computeIfAbsent(viewId, Page::new);
    }

    /** the view a user refused by a view's restriction is sent to */
    public String getUnauthorizedViewId() {
        return unauthorizedViewId;
    }

    /** the message shown there */
    public String getUnauthorizedMessage() {
        return unauthorizedMessage;
    }

    /**
     * Seam's Pages has no such handler settings; there the exceptions component reads pages.xml's
     * exception handlers.
     */
    private void read(Document document) {
        NodeList pageElements = document.getElementsByTagName("page");
        for (int i = 0; i < pageElements.getLength(); i++) {
            Element page = (Element) pageElements.item(i);
            getPage(page.getAttribute("view-id")).setRestriction(text(page, "restrict"));
        }
        NodeList exceptions = document.getElementsByTagName("exception");
        for (int i = 0; i < exceptions.getLength(); i++) {
            Element exception = (Element) exceptions.item(i);
            if (AUTHORIZATION_EXCEPTION.equals(exception.getAttribute("class"))) {
                unauthorizedViewId = ((Element) exception.getElementsByTagName("redirect").item(0)).getAttribute("view-id");
                unauthorizedMessage = text(exception, "message");
            }
        }
    }

    private static String text(Element parent, String tag) {
        NodeList elements = parent.getElementsByTagName(tag);
        return elements.getLength() == 0 ? null : elements.item(0).getTextContent().trim();
    }
}
