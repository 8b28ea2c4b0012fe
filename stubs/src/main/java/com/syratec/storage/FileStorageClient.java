// Stand-in for the platform's storage module: connects to the file storage service. The connection test is real: it
// opens a TCP connection to the NAS (an FTP NAS at its address, port 21 unless the address says "host:port", and
// for the FTP server greeting "220"; a bucket NAS at its cloud's storage endpoint, port 443) and reports what the
// socket said.
package com.syratec.storage;

import com.syratec.storage.impl.NASValue;
import com.syratec.storage.interfaces.FileStorage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class FileStorageClient {

    private static final int TIMEOUT_MS = 5000;
    private static final int FTP_PORT = 21;
    private static final int HTTPS_PORT = 443;

    private FileStorageClient() {
    }

    public static FileStorage connect(Long domainId) {
        return FileStorageClient::testNasConnection;
    }

    private static boolean testNasConnection(NASValue nas) throws IOException {
        if (nas.getNasType() == NasType.FTP) {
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
            try (Socket socket = open(host, port)) {
                String greeting = new BufferedReader(
                        new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII)).readLine();
                if (greeting == null || !greeting.startsWith("220")) {
                    throw new IOException(String.format("%s:%s is not an FTP server (it answered \"%s\")", host, port,
                            greeting));
                }
                return true;
            }
        }
        String endpoint = nas.getNasType() == NasType.GCS ? "storage.googleapis.com" : "s3.amazonaws.com";
        try (Socket socket = open(endpoint, HTTPS_PORT)) {
            return socket.isConnected();
        }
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
