// Stand-in for the platform's storage module: connects to the file storage service. The connection test calls no
// outside host. An FTP NAS is logged in to at its address (port 21 unless the address says "host:port") with the
// NAS's user name and password (anonymous when it has none): the server must greet with 220 and accept the login
// (230). A bucket NAS is checked for what its cloud would need: a bucket name its cloud allows, and for GCS
// credentials JSON of a service account (client_email, private_key), for Amazon S3 an access key id and a secret key
// of their forms.
package com.syratec.storage;

import com.syratec.storage.impl.NASValue;
import com.syratec.storage.interfaces.FileStorage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileStorageClient {

    private static final int TIMEOUT_MS = 5000;
    private static final int FTP_PORT = 21;
    private static final Pattern BUCKET = Pattern.compile("[a-z0-9][a-z0-9._-]{1,61}[a-z0-9]");
    private static final Pattern ACCESS_KEY_ID = Pattern.compile("[A-Z0-9]{16,128}");
    private static final Pattern SECRET_KEY = Pattern.compile("[A-Za-z0-9/+=]{40}");

    private FileStorageClient() {
    }

    public static FileStorage connect(Long domainId) {
        return FileStorageClient::testNasConnection;
    }

    private static boolean testNasConnection(NASValue nas) throws IOException {
        if (nas.getNasType() == NasType.FTP) {
            return logIn(nas);
        }
        String bucket = nas.getFtpDnsname();
        if (bucket == null || !BUCKET.matcher(bucket).matches()) {
            throw new IOException("Not a bucket name: " + bucket);
        }
        if (nas.getNasType() == NasType.GCS) {
            try {
                JSONObject credentials = new JSONObject(String.valueOf(nas.getFtpPassword()));
                if (credentials.optString("client_email").isEmpty() || credentials.optString("private_key").isEmpty()) {
                    throw new IOException("The credentials JSON has no client_email and private_key");
                }
            } catch (JSONException e) {
                throw new IOException("The credentials are not JSON: " + e.getMessage(), e);
            }
        } else {
            if (nas.getFtpUsername() == null || !ACCESS_KEY_ID.matcher(nas.getFtpUsername()).matches()) {
                throw new IOException("Not an access key id: " + nas.getFtpUsername());
            }
            if (nas.getFtpPassword() == null || !SECRET_KEY.matcher(nas.getFtpPassword()).matches()) {
                throw new IOException("Not a secret key");
            }
        }
        return true;
    }

    private static boolean logIn(NASValue nas) throws IOException {
        String address = nas.getIp();
        if (address == null || address.trim().isEmpty()) {
            throw new IOException("The NAS has no address");
        }
        String host = address.trim();
        int port = FTP_PORT;
        int colon = host.lastIndexOf(':');
        if (colon > 0) {
            port = Integer.parseInt(host.substring(colon + 1));
            host = host.substring(0, colon);
        }
        String user = nas.getFtpUsername() == null || nas.getFtpUsername().isEmpty() ? "anonymous" : nas.getFtpUsername();
        try (Socket socket = open(host, port)) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
            OutputStream out = socket.getOutputStream();
            String reply = reply(in);
            if (!reply.startsWith("220")) {
                throw new IOException(String.format("%s:%s is not an FTP server (it answered \"%s\")", host, port, reply));
            }
            reply = command(in, out, "USER " + user);
            if (reply.startsWith("331")) {
                reply = command(in, out, "PASS " + (nas.getFtpPassword() == null ? "" : nas.getFtpPassword()));
            }
            if (!reply.startsWith("230")) {
                throw new IOException(String.format("%s:%s refused the login of %s: %s", host, port, user, reply));
            }
            try {
                command(in, out, "QUIT");
            } catch (IOException e) {
                // logged in: a server that hangs up first is no failure
            }
            return true;
        }
    }

    private static String command(BufferedReader in, OutputStream out, String command) throws IOException {
        out.write((command + "\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        return reply(in);
    }

    /** the last line of the server's reply (a multi-line reply ends with "nnn text") */
    private static String reply(BufferedReader in) throws IOException {
        String line = in.readLine();
        while (line != null && line.length() > 3 && line.charAt(3) == '-') {
            String next = in.readLine();
            if (next == null || next.startsWith(line.substring(0, 3) + " ")) {
                line = next;
                break;
            }
        }
        return String.valueOf(line);
    }

    private static Socket open(String host, int port) throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            return socket;
        } catch (IOException e) {
            socket.close();
            throw new IOException(String.format("Can't connect to %s:%s: %s", host, port, e.getMessage()), e);
        }
    }
}
