// Stand-in for the platform's authentication library (com.syratec.auth): password checks against stored hashes.
package com.syratec.auth;

import java.nio.charset.StandardCharsets;

import com.google.common.hash.Hashing;

/** Passwords are kept as the lowercase hex SHA-256 of their UTF-8 bytes (as UserMainLocal.setPassword keeps them). */
public final class AuthUtils {

    private AuthUtils() {
    }

    public static boolean verifyPassword(String passwordHash, String password) {
        if (passwordHash == null || password == null) {
            return false;
        }
        return hash(password).equalsIgnoreCase(passwordHash.trim());
    }

    /** The hash a password is kept as: lowercase hex SHA-256 of its UTF-8 bytes. */
    public static String hash(String password) {
        return Hashing.sha256().hashString(password, StandardCharsets.UTF_8).toString();
    }
}
