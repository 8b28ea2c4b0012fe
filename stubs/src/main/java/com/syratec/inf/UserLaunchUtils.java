// Stand-in for the platform's infrastructure module (com.syratec.inf): login tickets that let a user be launched
// into another application (e.g. SAT launching the App Portal as a customer user). A ticket is the URL-safe Base64
// of "type|user|superUserId|software|timestamp" followed by "." and its HMAC-SHA256 (key: system property
// syratec.userLaunch.key, default the JVM's random key of this run).
package com.syratec.inf;

import com.syratec.inf.interfaces.UserLaunchException;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class UserLaunchUtils {

    public enum Type {
        UserLogin
    }

    private static final byte[] KEY = key();

    private UserLaunchUtils() {
    }

    public static String createTicket(String username, Long superUserId, String software, Type type,
            boolean hasTimestamp) throws UserLaunchException {
        if (username == null || username.isEmpty()) {
            throw new UserLaunchException("No user to launch");
        }
        String data = type + "|" + username + "|" + (superUserId == null ? "" : superUserId) + "|" + software + "|"
                + (hasTimestamp ? System.currentTimeMillis() : "");
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            byte[] signature = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return encoder.encodeToString(data.getBytes(StandardCharsets.UTF_8)) + "." + encoder.encodeToString(signature);
        } catch (Exception e) {
            throw new UserLaunchException("Can't sign the ticket", e);
        }
    }

    private static byte[] key() {
        String key = System.getProperty("syratec.userLaunch.key");
        if (key != null) {
            return key.getBytes(StandardCharsets.UTF_8);
        }
        byte[] random = new byte[32];
        new SecureRandom().nextBytes(random);
        return random;
    }
}
