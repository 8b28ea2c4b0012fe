package com.syratec.sat;

import com.syratec.inf.ejb.container.DbSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.http.Header;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.hibernate.validator.ClassValidator;
import org.hibernate.validator.InvalidValue;
import org.jboss.seam.Component;
import org.jboss.seam.core.Conversation;
import org.jboss.seam.security.Identity;

/**
 * What a JSF page of SAT does with its screen's Seam components (the pages are not in this repository): each
 * {@link #request} is one HTTP request of one browser to the started program, served in FacesServlet's place, so it
 * has the request's Seam contexts, the signed-in session and the screen's long-running conversation; the page
 * resolves its components by name ({@link #component}), validates a form before its action ({@link #submit}:
 * s:validateAll with the bound item's Hibernate Validator annotations, each message at its field's component) and
 * shows the request's messages ({@link #messages}: h:messages).
 */
public final class ScreenPage implements AutoCloseable {
    /**
     * Both are read with null as the fallback. A missing setting then makes sign-in fail with the
     * exception below.
     */
    private static final String ADMIN = DbSettings.get("sat.admin.name", null);
    private static final String PASSWORD = DbSettings.get("sat.admin.password", null);
    private static final String PATH = "/screen-page/";
    /**
     * Pending steps by id. A test thread puts a step here, and the servlet takes it on the
     * server's thread by the id in its path.
     */
    private static final Map<String, ScreenPage.Step<?>> STEPS = new ConcurrentHashMap<>();

    /**
     * Read and written only inside the synchronized installServlet.
     */
    private static boolean installed;

    /**
     * Redirects are not followed, so each request is exactly one server call and its Location
     * stays readable through redirect().
     */
    private final CloseableHttpClient browser = HttpClients.custom().disableRedirectHandling()
        .setDefaultCookieStore(new BasicCookieStore()).build();
    private final String host;
    private List<String> messages = new ArrayList<>();
    private String redirect;

    /**
     * A null host keeps the default Host header.
     */
    private ScreenPage(String host) {
        this.host = host;
    }

    /** a browser signed in as the seeded administrator */
    public static ScreenPage signIn() {
        return signIn(null);
    }

    /** a browser signed in as the seeded administrator, that asks for the program by that host name */
    public static ScreenPage signIn(String host) {
        ScreenPage page = new ScreenPage(host);
        // Signs in inside a request, so the identity belongs to this browser's session.
        String outcome = page.request(() -> {
            Identity identity = Identity.instance();
            identity.getCredentials().setUsername(ADMIN);
            identity.getCredentials().setPassword(PASSWORD);
            return identity.login();
        });
        // A null outcome means the login was refused; the request's messages say why.
        if (outcome == null) {
            throw new IllegalStateException("sign-in refused: " + page.messages());
        }
        return page;
    }

    /** one request of the page: its code runs in the program, its messages are kept for {@link #messages} */
    public void request(Runnable step) {
        request(() -> {
            step.run();
            return null;
        });
    }

    /** one request of the page that reads a result */
    public <T> T request(Callable<T> code) {
        // The servlet is added on the first request of any page.
        installServlet();
        Step<T> step = new Step<>(code);
        // A random id per step, so pages running at once never take each other's steps.
        String id = UUID.randomUUID().toString();
        STEPS.put(id, step);
        HttpPost post = new HttpPost(SatServer.baseUrl() + PATH + id);
        if (host != null) {
            // Lets a test address the program by another host name.
            post.setHeader("Host", host);
        }
        try (CloseableHttpResponse response = browser.execute(post)) {
            Header location = response.getFirstHeader("Location");
            redirect = location == null ? null : location.getValue();
            // started stays false when the servlet never took the step; waiting on done would then
            // block forever.
            if (step.started) {
                step.done.await(); // a step that completes its response (a download) may still be running
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            // Removed in every case, so the map never keeps finished steps.
            STEPS.remove(id);
        }
        // A failure of the step's code is rethrown in the test's thread, with the server-side
        // exception as its cause.
        if (step.failure != null) {
            throw new IllegalStateException("page request failed: " + step.failure, step.failure);
        }
        // Messages are replaced only after a request that did not fail.
        messages = step.messages;
        return step.result;
    }

    /** in a request: the component the page's EL names */
    @SuppressWarnings("unchecked")
    public <T> T component(String name) {
        // With true, the component is created in its scope when it does not exist yet.
        return (T) Component.getInstance(name, true);
    }

    /** in a request: a form's button; its fields are validated, the action runs only when they are valid */
    public void submit(Object form, Runnable action) {
        @SuppressWarnings({"unchecked", "rawtypes"})
        InvalidValue[] invalid = new ClassValidator(form.getClass()).getInvalidValues(form);
        for (InvalidValue value : invalid) {
            String field = value.getPropertyName();
            // "{0}" in a validator message becomes the field's name in quotes; for example, "{0}
            // is required" on name becomes "\"name\" is required".
            FacesContext.getCurrentInstance().addMessage(F9PropertyComponentId.buildId(field),
                new FacesMessage(FacesMessage.SEVERITY_ERROR, value.getMessage().replace("{0}", "\"" + field + "\""), null));
        }
        if (invalid.length == 0) {
            action.run();
        }
    }

    /** where the last request sent the browser, or null */
    public String redirect() {
        return redirect;
    }

    /** the messages of the last request */
    public List<String> messages() {
        return messages;
    }

    /** signs out */
    @Override
    public void close() {
        try {
            // Logs out inside a request of this browser's session, then closes its HTTP client.
            request(() -> Identity.instance().logout());
            browser.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the page's servlet, added to the started program beside its own */
    private static synchronized void installServlet() {
        if (!installed) {
            SatServer.webApp().addServlet(Steps.class, PATH + "*");
            installed = true;
        }
    }

    /** one request's code and what it gave (written by the request's thread, read after its response) */
    private static final class Step<T> {
        final Callable<T> code;
        /**
         * These fields are volatile because the server's thread writes them and the test's thread
         * reads them.
         */
        volatile T result;
        volatile Throwable failure;
        volatile List<String> messages = new ArrayList<>();
        volatile boolean started;
        /**
         * Counted down only after the messages are collected, so the test reads all of them even
         * when the response went out earlier.
         */
        final CountDownLatch done = new CountDownLatch(1);

        Step(Callable<T> code) {
            this.code = code;
        }
    }

    /**
     * Runs a step in its request, in the session's long-running conversation: the stand-in's @Begin is a marker
     * only, so the page joins it as SAT's @Begin(join = true) actions (search …) did.
     */
    public static final class Steps extends HttpServlet {
        @Override
        protected void service(HttpServletRequest request, HttpServletResponse response) {
            // The path info is "/<id>"; substring(1) drops the slash.
            Step<?> step = STEPS.get(request.getPathInfo().substring(1));
            // Set before the code runs, so request() knows to wait on done.
            step.started = true;
            try {
                // join = true, nested = false: the step joins the conversation already running, or
                // begins one, so successive steps share the screen's state.
                Conversation.instance().begin(true, false);
                run(step);
            } catch (Throwable e) {
                // Any throwable is kept for the test; the messages are still collected below.
                step.failure = e;
            }
            try {
                for (FacesMessage message : FacesContext.getCurrentInstance().getMessageList()) {
                    step.messages.add(message.getSummary());
                }
            } finally {
                step.done.countDown();
            }
            // A step that wrote its own response keeps it. Otherwise the answer is 204 with no
            // body.
            if (!response.isCommitted()) {
                response.setStatus(HttpServletResponse.SC_NO_CONTENT);
            }
        }

        /**
         * A generic helper, so that the result's type matches the step's type.
         */
        private static <T> void run(Step<T> step) throws Exception {
            step.result = step.code.call();
        }
    }
}
