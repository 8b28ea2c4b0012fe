// Stand-in for the platform's network helpers: the addresses a request came through: the X-Forwarded-For chain
// (client first) followed by the peer the server saw, comma-separated.
package com.syratec.net;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public final class ServletUtils {

    private ServletUtils() {
    }

    public static String extractPeerAddresses(HttpServletRequest request) {
        if (request == null) {
            return null;
        }
        Set<String> addresses = new LinkedHashSet<>();
        String forwarded = request.getHeader("X-Forwarded-For");
        if (forwarded != null) {
            for (String address : forwarded.split(",")) {
                if (!address.trim().isEmpty()) {
                    addresses.add(address.trim());
                }
            }
        }
        if (request.getRemoteAddr() != null) {
            addresses.add(request.getRemoteAddr());
        }
        return String.join(",", addresses);
    }
}
