/*
 * Exercises NAS records in two ways. One test creates an FTP NAS pointing at a local ServerSocket,
 * finds it by type, a nested flag and a name prefix, and runs its saved connection test against a
 * thread that plays a minimal FTP login. The other posts unsaved bucket settings to the connection
 * test and expects a bucket name with capitals and a space to be refused.
 */
package com.syratec.sat.rest.nas;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.junit.Test;

/** NASes: searched by type and by flag, and their connection test: a login to an FTP server, a bucket's settings. */
public class NASRestCRUDTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own admin client.
     */
    private final SatServer.Client client = AuthenticatorTest.admin();

    @Test
    public void nasesAndTheirConnectionTest() throws IOException {
        String name = unique("nas");
        // Template slots: %s for the name suffix, %s for the ip, and %b for the nasForRecordings
        // flag; the FTP user "sat" and password "secret" are what the fake server expects.
        String nas = "{\"name\":\"" + name + "%s\",\"ip\":\"%s\",\"mountPoint\":\"/m\",\"rootPath\":\"/r\",\"nfsVersion\":4,"
                + "\"ftpUser\":\"sat\",\"ftpPassword\":\"secret\",\"authType\":0,\"uid\":1,\"gid\":1,\"nasType\":\"FTP\",\"flags\":{\"nasForRecordings\":%b,\"nasForPrompts\":true,"
                + "\"nasForResources\":false,\"nasForAttachments\":false,\"passThruMode\":false,\"nasForVerint\":false}}";
        // Port 0 lets the system pick a free port, and try-with-resources closes the socket when
        // the test ends.
        try (ServerSocket ftp = new ServerSocket(0)) {
            // The ip carries host:port, so the connection test of this NAS reaches the local
            // socket.
            long recordings = create(client, "/api/rest/nases", String.format(nas, "a", "127.0.0.1:" + ftp.getLocalPort(), true));
            create(client, "/api/rest/nases", String.format(nas, "b", "10.0.0.2", false));
            // A dotted parameter filters on a nested flag; with the name prefix and type, only the
            // "a" NAS matches.
            JSONArray found = items(client, "/api/rest/nases?nasType=FTP&flags.nasForRecordings=true&name=" + name + "%25");
            assertEquals(1, found.length());
            assertEquals(recordings, found.getJSONObject(0).getLong("id"));

            // Plays a minimal FTP login. It sends the 220 greeting, reads the USER line, answers
            // 331, reads the PASS line, and answers 230 only when both lines match the NAS's
            // credentials, otherwise 530.
            Thread server = new Thread(() -> {
                try (Socket s = ftp.accept(); OutputStream out = s.getOutputStream()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
                    out.write("220 ready\r\n".getBytes(StandardCharsets.US_ASCII));
                    String user = in.readLine();
                    out.write("331 password\r\n".getBytes(StandardCharsets.US_ASCII));
                    String pass = in.readLine();
                    out.write(("USER sat".equals(user) && "PASS secret".equals(pass) ? "230 in\r\n" : "530 no\r\n")
                            .getBytes(StandardCharsets.US_ASCII));
                } catch (IOException e) {
                    // the test fails on the answer
                }
            });
            // The thread must be running before the POST, because accept blocks until the
            // connection test connects.
            server.start();
            // The saved NAS is tested by id; 204 is expected from the exchange with the thread
            // above.
            assertEquals(client.body, 204, client.post("/api/rest/nases/testConnection/" + recordings, "").status);
        }
    }

    @Test
    public void aBucketNasIsTestedOnItsSettings() throws IOException {
        // For a GCS NAS, ftpDnsName carries the bucket name and ftpPassword carries the
        // credentials JSON.
        String nas = "{\"name\":\"" + unique("gcs") + "\",\"nasType\":\"GCS\",\"ftpDnsName\":\"%s\",\"ftpPassword\":\"%s\","
                + "\"flags\":{\"nasForRecordings\":true,\"nasForPrompts\":false,\"nasForResources\":false,"
                + "\"nasForAttachments\":false,\"passThruMode\":false,\"nasForVerint\":false}}";
        // Each \\\" in the Java source becomes \" in the request body, so the credentials travel
        // as a JSON string that holds an object.
        String credentials = "{\\\"client_email\\\":\\\"sat@example.iam\\\",\\\"private_key\\\":\\\"k\\\"}";
        // Without an id in the path, the posted settings are tested without being saved.
        assertEquals(client.body, 204, client.post("/api/rest/nases/testConnection",
                String.format(nas, "sat-recordings", credentials)).status);
        // Only status >= 400 is required here; the message "Not a bucket name" is what must be
        // present.
        int refused = client.post("/api/rest/nases/testConnection", String.format(nas, "Sat Recordings", credentials)).status;
        assertTrue(client.body, refused >= 400);
        assertTrue(client.body, client.body.contains("Not a bucket name"));
    }
}
