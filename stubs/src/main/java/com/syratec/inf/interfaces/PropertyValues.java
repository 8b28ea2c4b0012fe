// Stand-in for the platform's EJB module (zion-ejb-sat): how the property entities (cluster / cloud environment properties) keep encrypted values.
package com.syratec.inf.interfaces;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class PropertyValues {

    /** key of the stand-in's property encryption (system property, else a built-in default) */
    private static final String KEY_PROPERTY = "sat.propertyEncryptionKey";

    private PropertyValues() {
    }

    /** The value as stored: AES-encrypted and Base64-encoded when {@code encrypted}, else as is. */
    static String encode(String value, boolean encrypted) {
        if (value == null || !encrypted) {
            return value;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            return Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value in clear from its stored form. */
    static String decode(String stored, boolean encrypted) {
        if (stored == null || !encrypted) {
            return stored;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key());
            return new String(cipher.doFinal(Base64.getDecoder().decode(stored)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException("Can't decrypt a property value", e);
        }
    }

    private static SecretKeySpec key() throws GeneralSecurityException {
        String secret = System.getProperty(KEY_PROPERTY, "sat-stand-in-property-key");
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
