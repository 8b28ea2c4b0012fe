/*
 * Starts the web application on embedded Jetty once per JVM and gives out its base URL. Client
 * sends JSON requests to that URL with its own cookie store. baseUrl() starts the server lazily on
 * the first call. webApp(), every Client request and Browser all go through it, so whichever of
 * them runs first starts the program.
 */
package com.syratec.sat;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The program as `mvn jetty:run` starts it (src/main/webapp with its web.xml, at /sat), once for all tests, on a free
 * port of localhost; and an HTTP client with its own cookies, as one user's browser or script.
 */
public final class SatServer {
    private static Server server;
    private static String baseUrl;
    private static WebAppContext webApp;

    private SatServer() {
    }

    /**
     * Synchronized so that two first calls at the same moment cannot both build and start a
     * server.
     */
    public static synchronized String baseUrl() {
        if (server == null) {
            try {
                server = new Server();
                ServerConnector connector = new ServerConnector(server);
                connector.setHost("localhost");
                connector.setPort(0);
                server.addConnector(connector);
                webApp = new WebAppContext("src/main/webapp", "/sat");
                // Parent-first class loading makes the webapp use the test classpath's classes. A
                // servlet class added from a test then sees the same static state as the test
                // itself.
                webApp.setParentLoaderPriority(true);
                // If the deployment fails, server.start() throws, and the catch below turns that
                // into "SAT did not start", rather than leaving a context that never serves.
                webApp.setThrowUnavailableOnStartupException(true);
                server.setHandler(webApp);
                server.start();
                baseUrl = "http://localhost:" + connector.getLocalPort() + "/sat";
            } catch (Exception e) {
                throw new IllegalStateException("SAT did not start", e);
            }
        }
        return baseUrl;
    }

    /** the started web application (a test adds its own servlet to it) */
    public static WebAppContext webApp() {
        // Called only for its side effect: the first call starts the server, so webApp is set
        // before it is returned.
        baseUrl();
        return webApp;
    }

    /** One client: its own cookies, so its own HTTP session. */
    public static class Client {
        /**
         * Each Client has its own cookie store, so two Clients are two separate HTTP sessions.
         * Keep one Client to stay signed in after login.
         */
        private final CloseableHttpClient http = HttpClients.custom().setDefaultCookieStore(new BasicCookieStore()).build();
        /**
         * status and body describe only the last response; each send overwrites both.
         */
        public int status;
        public String body;

        public Client get(String path) {
            return send(new HttpGet(baseUrl() + path), null);
        }

        public Client post(String path, String json) {
            return send(new HttpPost(baseUrl() + path), json);
        }

        public Client put(String path, String json) {
            return send(new HttpPut(baseUrl() + path), json);
        }

        public Client patch(String path, String json) {
            return send(new HttpPatch(baseUrl() + path), json);
        }

        public Client delete(String path) {
            return send(new HttpDelete(baseUrl() + path), null);
        }

        /**
         * The session cookie this response sets stays in this client's store for the calls that
         * follow.
         */
        public Client login(String user, String password) {
            return post("/api/rest/auth/login",
                    "{\"userName\":\"" + user + "\",\"password\":\"" + password + "\"}");
        }

        /**
         * A null json sends no body. A non-null json needs a request type that carries a body
         * (POST, PUT or PATCH) for the cast to succeed.
         */
        private Client send(HttpRequestBase request, String json) {
            if (json != null) {
                ((HttpEntityEnclosingRequestBase) request).setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
            }
            request.setHeader("Accept", "application/json");
            // The body is read completely before try-with-resources closes the response.
            try (CloseableHttpResponse response = http.execute(request)) {
                status = response.getStatusLine().getStatusCode();
                // A response without an entity, such as a 204, leaves body as "" rather than null.
                body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }
    }
}
