// Stand-in for the platform's utility library (com.syratec.util): URL checks.
package com.syratec.util;

import java.net.URI;
import java.net.URISyntaxException;

public final class NetUtils {

    private NetUtils() {
    }

    /** Accepts an absolute http(s) URL with a host, e.g. "https://example.com:8443". */
    public static void checkURL(String url) throws InvalidURLException {
        if (url == null || url.trim().isEmpty()) {
            throw new InvalidURLException("URL is empty");
        }
        URI uri;
        try {
            uri = new URI(url.trim());
        } catch (URISyntaxException e) {
            throw new InvalidURLException(e.getMessage());
        }
        String scheme = uri.getScheme();
        if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            throw new InvalidURLException("URL scheme must be http or https: " + url);
        }
        if (uri.getHost() == null || uri.getHost().isEmpty()) {
            throw new InvalidURLException("URL has no host: " + url);
        }
    }

    public static class InvalidURLException extends Exception {
        private static final long serialVersionUID = 1L;

        public InvalidURLException(String message) {
            super(message);
        }
    }
}
