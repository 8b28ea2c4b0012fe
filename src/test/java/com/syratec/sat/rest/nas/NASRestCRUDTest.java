package com.syratec.sat.rest.nas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.Platform;
import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The connection test of an FTP NAS: SAT connects to the address the NAS is given (issue 6). */
public class NASRestCRUDTest {

    @Test
    public void connectionTestReachesTheFtpServerOrSaysWhyNot() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "nas" + System.nanoTime();
        long dataCenter = new org.json.JSONObject(client.get("/api/rest/providers/" + Platform.provider(client, name)).body)
                .getLong("dataCenterId");
        try (ServerSocket ftp = new ServerSocket(0)) {
            Thread greeter = new Thread(() -> {
                try (Socket socket = ftp.accept(); OutputStream out = socket.getOutputStream()) {
                    out.write("220 FTP ready\r\n".getBytes(StandardCharsets.US_ASCII));
                } catch (Exception ignored) {
                    // the test fails on SAT's answer
                }
            });
            greeter.start();
            long nas = Platform.create(client, "nases", Platform.nas(name, dataCenter, "127.0.0.1:" + ftp.getLocalPort()));
            assertEquals(client.body, 204, client.post("/api/rest/nases/testConnection/" + nas, "").status);
            greeter.join();
        }
        client.post("/api/rest/nases/testConnection", Platform.nas(name + "x", dataCenter, "127.0.0.1:1"));
        assertEquals(400, client.status);
        assertTrue(client.body, client.body.contains("Can't connect to 127.0.0.1:1"));
    }
}
